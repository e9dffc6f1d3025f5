/*
 * Shows the signs of one road-sign category in a ViewPager. onCreate reads a double category code
 * from the intent and asks SemneDataSource for the Chapter whose heading matches that category. It
 * copies each sign's description, name and drawable id into three parallel arrays, which
 * ViewPagerAdapter pages through. The activity also serves as the adapter's ChangePageListener, so
 * page content can move the pager through changePagePager.
 */
package soulstone.LegislatieRutiera;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import soulstone.Adaptor.ViewPagerAdapter;
import soulstone.legitlatiequiz.model.ChangePageListener;
import soulstone.semnesqlmaker.reader.Chapter;
import soulstone.semnesqlmaker.reader.SemneDataSource;

public class ActivityRoadSigns extends AppCompatActivity implements ChangePageListener {

    PagerAdapter adapter;
    public static final String CHILD = " ";
    /**
     * rank, title and flag are parallel: index i in each describes the same sign, in the order the
     * Chapter returns them.
     */
    String title[], rank[];
    ViewPager viewPager;
    /**
     * Drawable resource ids looked up by each sign's URL text.
     */
    int flag[];
    private ActionBar actionBar;
    /**
     * Used for the toolbar, the action bar and the adapter; it stays null if no category code
     * matched.
     */
    private String titeParent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent search = getIntent();

        SemneDataSource semneData = new SemneDataSource(this);
        // Called before any branch opens the source; if no branch matches, the source is created
        // but never opened or closed.
        semneData.createDatabase();
        // A missing extra yields 0, which selects warning signs.
        double value = search.getDoubleExtra(CHILD, 0);
        // Codes are matched with exact ==; recognised values are 0.0, 1.0, 1.1, 1.2, 2.0, 2.1,
        // 2.2, 3.0 and 4.0. Any other value leaves all three arrays null, and the adapter receives
        // nulls.
        if (value == 0.0) {
            semneData.open();
            // The category is picked by its heading text; each branch differs only in this heading
            // and in the display title.
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE AVERTIZARE");
            titeParent = "Indicatoare de avertizare";

            rank = new String[chapter.getSize()];
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            // Concatenating with "" just yields the package name as a String, which getIdentifier
            // needs to find the app's own drawables.
            String packName = "" + this.getApplicationContext().getPackageName();

            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                // getIdentifier returns 0 when no drawable has that name, so a sign whose URL
                // matches no resource gets id 0.
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            // Closed right after copying, because the arrays hold all data the pager needs.
            semneData.close();
        }
        // Starts a separate if/else-if chain; since the codes are distinct, at most one branch
        // across all chains runs.
        if (value == 1.0) {
            semneData.open();
            titeParent = "Indicatoare de prioritate";
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE PRIORITATE");

            rank = new String[chapter.getSize()];
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();
        } else if (value == 1.1) {
            semneData.open();
            // The heading contains a Unicode escape for a non-ASCII letter, so the text matches
            // the stored heading character for character.
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE INTERZICERE SAU RESTRIC\u021aIE");
            rank = new String[chapter.getSize()];
            titeParent = "Indicatoare de interzicere sau restrictie";
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();
        } else if (value == 1.2) {
            semneData.open();
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE OBLIGARE");
            titeParent = "Indicatoare de obligare";
            rank = new String[chapter.getSize()];
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();
        } else if (value == 2.0) {
            semneData.open();
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE INFORMARE");

            rank = new String[chapter.getSize()];
            titeParent = "Indicatoare de informare";
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();
        } else if (value == 2.1) {
            semneData.open();
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE INFORMARE TURISTICA");
            rank = new String[chapter.getSize()];
            titeParent = "Indicatoare de informare turistica";
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();

        } else if (value == 2.2) {
            semneData.open();
            Chapter chapter = semneData.getItemFiltred("INDICATOARE DE ORIENTARE");
            rank = new String[chapter.getSize()];
            titeParent = "Indicatoare de orientare";
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();
        }
        // The panels and police-signal codes, 3.0 and 4.0, are standalone if blocks and follow the
        // same copy pattern.
        if (value == 3.0) {
            semneData.open();
            Chapter chapter = semneData.getItemFiltred("PANOURI ADITIONALE");
            rank = new String[chapter.getSize()];
            titeParent = "Panouri aditionale";
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;

            }
            semneData.close();
        }
        if (value == 4.0) {
            semneData.open();
            Chapter chapter = semneData.getItemFiltred("SEMNALELE POLITISTULUI");
            titeParent = "Semnalele politistului";
            rank = new String[chapter.getSize()];
            title = new String[chapter.getSize()];
            flag = new int[chapter.getSize()];
            String packName = "" + this.getApplicationContext().getPackageName();
            Resources resources = this.getResources();
            for (int i = 0; i < chapter.getSize(); i++) {
                rank[i] = chapter.getSign(i).getDescription();
                title[i] = chapter.getSign(i).getName();
                int resourceId = resources.getIdentifier(chapter.getSign(i).getUrl(), "drawable", packName);
                flag[i] = resourceId;
            }
            semneData.close();
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The activity is passed twice: once as the Context and once as the ChangePageListener
        // that receives page changes.
        adapter = new ViewPagerAdapter(this, this, title, rank, flag, titeParent);
        viewPager.setAdapter(adapter);
        // Both the toolbar and the support action bar get the title, so it shows whichever one
        // renders it.
        toolbar.setTitle(titeParent);
        actionBar.setTitle(titeParent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // The up arrow acts like back and then plays the slide-out-right animation.
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Lets the adapter's pages jump the pager to another index; the index must lie within the
     * adapter's page count.
     */
    @Override
    public void changePagePager(int page) {
        viewPager.setCurrentItem(page);
    }
}
