/*
 * Shows one chapter of traffic legislation text. onCreate reads a double category code and a
 * parent title from the intent and puts the title on the toolbar. compareCategory then maps the
 * code to an asset file name, readFromFile converts that file to HTML, and the result fills two
 * TextViews. In that HTML, lines with "CAPITOLUL " go to the chapter title, lines with "Art."
 * become blue H3 headings, and all other lines are joined with <br>.
 */
package soulstone.LegislatieRutiera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ActivityCodRutier extends AppCompatActivity {

    private TextView textview;
    private TextView titleChapter;
    /**
     * Filled by readFromFile and never cleared, so each call appends to any title text already
     * built.
     */
    private StringBuilder title = new StringBuilder();
    /**
     * The extra key is a single space; the sending code must use the same constant.
     */
    public static final String CHILD = " ";
    public static final String PARENT_TITLE = "parentTitle";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_maincodrutier);
        textview = (TextView) findViewById(R.id.textpager);
        titleChapter = (TextView) findViewById(R.id.titleChapter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        Intent search = getIntent();
        // A missing extra yields the default 0.0, which selects the first file,
        // Dispozitiigenerale.
        double value = search.getDoubleExtra(CHILD, 0.0);
        String parentTitle = search.getStringExtra(PARENT_TITLE);

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(parentTitle);
        }
        toolbar.setTitle(parentTitle);
        compareCategory(value);
    }

    /**
     * Uses exact == on doubles, so a sender must pass the same literal, e.g. 0.3 for
     * SemnalizareaRutiera; any value not listed leaves fileName null.
     */
    public void compareCategory(double value) {
        String fileName = null;
        if (value == 0) {
            fileName = "Dispozitiigenerale";
        } else if (value == 0.1) {
            fileName = "OrdonantaVehiculele";
        } else if (value == 0.2) {
            fileName = "ConducatoriiDeVehicule";
        } else if (value == 0.3) {
            fileName = "SemnalizareaRutiera";
        } else if (value == 0.4) {
            fileName = "ReguliGenerale";
        } else if (value == 0.5) {
            fileName = "InfractiuniSiPedepse";
        } else if (value == 0.6) {
            fileName = "RaspundereaContraventionala";
        } else if (value == 0.7) {
            fileName = "CaiDeAtac";
        } else if (value == 0.8) {
            fileName = "Atributii";
        } else if (value == 0.9) {
            fileName = "DispozitiiFinale";
        } else if (value == 1.0) {
            fileName = "RDispozitiiGenerale";
        } else if (value == 1.1) {
            fileName = "RVehiculele";
        } else if (value == 1.2) {
            fileName = "RConducatoriiDeVehicule";
        } else if (value == 1.3) {
            fileName = "RSemnalizareaRutiera";
        } else if (value == 1.4) {
            fileName = "RReguliDeCirculatie";
        } else if (value == 1.5) {
            fileName = "RCirculatiaAutovehiculelor";
        } else if (value == 1.6) {
            fileName = "RSanctiuniContraventionale";
        } else if (value == 1.7) {
            fileName = "RDispozitiiTranzitorii";
        } else if (value == 2) {
            fileName = "PuncteAmenda1";
        } else if (value == 2.1) {
            fileName = "PuncteAmenda2";
        } else if (value == 2.2) {
            fileName = "PuncteAmenda3";
        } else if (value == 2.3) {
            fileName = "PuncteAmenda4";
        } else if (value == 2.4) {
            fileName = "PuncteAmenda5";
        } else if (value == 2.5) {
            fileName = "PuncteAmenda6";
        } else if (value == 2.6) {
            fileName = "PuncteAmenda7";
        } else if (value == 2.7) {
            fileName = "PuncteAmenda8";
        } else if (value == 2.8) {
            fileName = "PuncteAmenda9";
        } else if (value == 2.9) {
            fileName = "PuncteAmenda10";
        } else if (value == 2.11) {
            fileName = "PAmenda";
        } else if (value == 2.12) {
            fileName = "PuncteAmenda12";
        } else if (value == 2.13) {
            fileName = "PuncteAmenda13";
        } else if (value == 2.14) {
            fileName = "PuncteAmenda14";
        }

        // With no match both TextViews keep their layout text and no asset is read.
        if (fileName != null) {
            StringBuilder builder = readFromFile(fileName);
            // Html.fromHtml turns the built markup into styled spans, and SPANNABLE keeps them
            // editable as spans in the view.
            textview.setText(Html.fromHtml(builder.toString()), TextView.BufferType.SPANNABLE);
            titleChapter.setText(Html.fromHtml(title.toString()), TextView.BufferType.SPANNABLE);
        }

    }

    public StringBuilder readFromFile(String path) {
        StringBuilder sb = new StringBuilder();
        String line;
        // The file name is opened as an asset path as given, with no extension added.
        try (BufferedReader bufferedReader = new BufferedReader(
                new InputStreamReader(getAssets().open(path)))) {
            while ((line = bufferedReader.readLine()) != null) {
                // Checked before "Art.", so a line containing both goes only to the title; chapter
                // lines never appear in the body text.
                if (line.contains("CAPITOLUL ")) {
                    title.append("<H2>");
                    // Example: "CAPITOLUL I" appends <H2><font  color='#2F2F2F'>CAPITOLUL
                    // I</H2></font> to the title builder.
                    String styledText = "<font  color='#2F2F2F'>" + line + "</H2></font>";
                    title.append(styledText);

                } else if (line.contains("Art.")) {
                    sb.append("<H3>");
                    // Example: "Art. 5" becomes an H3 in blue (#03A9F4) in the body; no <br> is
                    // added since the heading tag breaks the line.
                    String styledText = "<font  color='#03A9F4'>" + line + "</H3></font>";
                    sb.append(styledText);
                } else {
                    sb.append(line);
                    sb.append("<br>");
                }
            }
        } catch (IOException e) {
            // On a read error the stack trace is printed and whatever was read so far is returned,
            // so the views may show partial text.
            e.printStackTrace();
        }
        return sb;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow acts like back and then plays the slide-out-right animation.
            case android.R.id.home:

                onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
