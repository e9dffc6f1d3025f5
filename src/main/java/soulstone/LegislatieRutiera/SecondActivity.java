/*
 * Shows the fixed TITLES in a ListView through a platform single-text row. A tap sends the CODES
 * entry and the title at the tapped position to ActivityCodRutier as extras. The two arrays are
 * tied together only by index, so a row's position is its key: adding or moving a title without
 * its code sends the wrong code. Back replaces this screen with a newly started MainActivity.
 */
package soulstone.LegislatieRutiera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the law texts; a chosen one opens ActivityCodRutier with its code and title.
 */
public class SecondActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The literals that ActivityCodRutier.compareCategory tests, parallel to TITLES.
     */
    private static final double[] CODES = {
            0, 0.1, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9,
            1.0, 1.1, 1.2, 1.3, 1.4, 1.5, 1.6, 1.7,
            2, 2.1, 2.2, 2.3, 2.4, 2.5, 2.6, 2.7, 2.8, 2.9, 2.11, 2.12, 2.13, 2.14};
    /**
     * Holds 32 entries, the same count as CODES. ArrayAdapter shows them in array order, so a list
     * position equals the array index. For example, row 1 is "Codul rutier: Vehiculele" and sends
     * CODES[1], which is 0.1.
     */
    private static final String[] TITLES = {
            "Codul rutier: Dispozitii generale", "Codul rutier: Vehiculele",
            "Codul rutier: Conducatorii de vehicule", "Codul rutier: Semnalizarea rutiera",
            "Codul rutier: Reguli de circulatie", "Codul rutier: Infractiuni si pedepse",
            "Codul rutier: Raspunderea contraventionala", "Codul rutier: Cai de atac",
            "Codul rutier: Atributii", "Codul rutier: Dispozitii finale",
            "Regulament: Dispozitii generale", "Regulament: Vehiculele",
            "Regulament: Conducatorii de vehicule", "Regulament: Semnalizarea rutiera",
            "Regulament: Reguli de circulatie", "Regulament: Circulatia autovehiculelor",
            "Regulament: Sanctiuni contraventionale", "Regulament: Dispozitii tranzitorii",
            "Puncte si amenzi 1", "Puncte si amenzi 2", "Puncte si amenzi 3", "Puncte si amenzi 4",
            "Puncte si amenzi 5", "Puncte si amenzi 6", "Puncte si amenzi 7", "Puncte si amenzi 8",
            "Puncte si amenzi 9", "Puncte si amenzi 10", "Puncte si amenzi 11", "Puncte si amenzi 12",
            "Puncte si amenzi 13", "Puncte si amenzi 14"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Applies the left slide to this screen's entry.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's action bar only after setSupportActionBar
        // above, so this line must stay below it.
        getSupportActionBar().setTitle("Legislatie rutiera");

        ListView list = (ListView) findViewById(R.id.lawTexts);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityCodRutier.class);
        // Sent as a double extra, so the receiver must read it with getDoubleExtra under
        // ActivityCodRutier.CHILD. The codes skip from 2.9 to 2.11 because the literal 2.10 is the
        // same double as 2.1 and would collide with row 19.
        intent.putExtra(ActivityCodRutier.CHILD, CODES[position]);
        intent.putExtra(ActivityCodRutier.PARENT_TITLE, TITLES[position]);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Starts a new MainActivity because it finished itself when opening this screen.
     */
    @Override
    public void onBackPressed() {
        // Nothing is kept below this screen, so Back opens a new menu and ends this one.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
