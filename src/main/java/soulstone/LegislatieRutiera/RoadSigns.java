/*
 * Shows road-sign categories as an expandable list of five headers, of which only the second and
 * third have sub-entries, and opens ActivityRoadSigns with a double extra that identifies the
 * chosen section. prepareListData fills listDataHeader and the header-keyed listDataChild, which
 * must exist before onCreate builds the ExpandableListAdapter. Taps on sub-entries go to
 * onChildClick and taps on the three childless headers go to onGroupClick, both encoding the
 * section as group plus child/10. Back and the toolbar's up arrow both restart MainActivity,
 * because that screen finished itself when it opened this one.
 */
package soulstone.LegislatieRutiera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import soulstone.Adaptor.ExpandableListAdapter;

public class RoadSigns extends AppCompatActivity  implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, View.OnClickListener
{
	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	/**
	 * Header titles in display order; their index positions are the groupPosition values that the
	 * click handlers test.
	 */
	List<String> listDataHeader;
	/**
	 * Child titles per header, keyed by the header text, so the headers must be unique or a later
	 * put replaces an earlier list.
	 */
	HashMap<String, List<String>> listDataChild;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.road_signs);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called, otherwise that call returns null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        toolbar.setTitle("Mijloace de semnalizare");
        actionBar.setTitle("Mijloace de semnalizare");

        // Enables the up arrow, whose tap arrives at onSupportNavigateUp.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        expListView = (ExpandableListView) findViewById(R.id.lvExpSigns);
	     
	    // Must run before the adapter is built, because the header and child fields are null until
	    // it fills them.
	    prepareListData();	
	     listAdapter = new ExpandableListAdapter(this, listDataHeader,listDataChild);
	     
	     expListView.setAdapter(listAdapter);
         expListView.setOnChildClickListener(this);
         expListView.setOnGroupClickListener(this);
         
        
         // Groups 1 and 2 are the only ones with children, so they start expanded; expanding
         // requires the adapter to be set already.
         expListView.expandGroup(1);
         expListView.expandGroup(2);
        
        	
	}
	/**
	 * Groups 0, 3 and 4 get empty child lists, so they show no sub-entries and onGroupClick
	 * handles each of them as a whole section.
	 */
	private void prepareListData() {

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        listDataHeader.add("Indicatoare de avertizare");
        listDataHeader.add("Indicatoare de Reglementare");
        listDataHeader.add("Indicatoare de orientare si informare");
        listDataHeader.add("Panouri Aditionale");
        listDataHeader.add("Semnalele politistului");


       
        
        List<String> indicatoareDeAvertizare = new ArrayList<String>();
        
        
        
        List<String> indicatoareDeRegulamentare = new ArrayList<String>();
        
        indicatoareDeRegulamentare.add("Indicatoare de prioritate");
        indicatoareDeRegulamentare.add("Indicatoare de interzicere sau restrictie");
        indicatoareDeRegulamentare.add("Indicatoare de obligare");
       
        
     
       

        List<String> indicatoareDeOrientareSiInformare = new ArrayList<String>();  
    
        indicatoareDeOrientareSiInformare.add("Indicatoare de informare");
        indicatoareDeOrientareSiInformare.add("Indicatoare de informare turistica");
        indicatoareDeOrientareSiInformare.add("Indicatoare de orientare");

        
        List<String> PanouriAditionale = new ArrayList<String>();
        
        
        List<String> SemnalelePolitistului = new ArrayList<String>();
        
        
        
        listDataChild.put(listDataHeader.get(0), indicatoareDeAvertizare); // Header, Child data
        listDataChild.put(listDataHeader.get(1), indicatoareDeRegulamentare);
        listDataChild.put(listDataHeader.get(2), indicatoareDeOrientareSiInformare);
        listDataChild.put(listDataHeader.get(3), PanouriAditionale);
        listDataChild.put(listDataHeader.get(4), SemnalelePolitistului);
    }
	
	// The extra value encodes the selected section as group.child
	@Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        // Only groups 1 and 2 with children 0 to 2 start a screen; for example group 2, child 1
        // sends 2.1. Other combinations do nothing, and returning true marks every child click as
        // handled.
        if(groupPosition==1 && childPosition == 0 ){
			
			Intent intent = new Intent(this, ActivityRoadSigns.class);
			intent.putExtra(ActivityRoadSigns.CHILD, 1.0);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
		 }
        else if(groupPosition==1 && childPosition== 1){
			
			Intent intent = new Intent(this, ActivityRoadSigns.class);
			intent.putExtra(ActivityRoadSigns.CHILD, 1.1);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
        
        else if(groupPosition==1 && childPosition==2){
			
			Intent intent = new Intent(this, ActivityRoadSigns.class);
			intent.putExtra(ActivityRoadSigns.CHILD, 1.2);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}

        else if(groupPosition==2 && childPosition == 0 ){
			
			Intent intent = new Intent(this, ActivityRoadSigns.class);
			intent.putExtra(ActivityRoadSigns.CHILD, 2.0);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
		 }
       else if(groupPosition==2 && childPosition== 1){
			
			Intent intent = new Intent(this, ActivityRoadSigns.class);
			intent.putExtra(ActivityRoadSigns.CHILD, 2.1);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}
        
       else if(groupPosition==2 && childPosition==2){
			
			Intent intent = new Intent(this, ActivityRoadSigns.class);
			intent.putExtra(ActivityRoadSigns.CHILD, 2.2);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		}

        return true;
    }
	  @Override
	    public void onBackPressed() {
	        // A new MainActivity is started explicitly because MainActivity called finish() when
	        // it opened this screen, so it is not waiting underneath. This screen then finishes
	        // with the reverse slide.
	        Intent intent = new Intent(this,MainActivity.class);
	        startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	    }

@Override
public boolean onSupportNavigateUp() {
	// Up is routed through onBackPressed so that it also restarts MainActivity and finishes this
	// screen before the default handling runs.
	onBackPressed();
	return super.onSupportNavigateUp();
}

@Override
public boolean onNavigateUp() {
	// Same routing for the framework's own up navigation.
	onBackPressed();
	return super.onNavigateUp();
}
@Override
public boolean onGroupClick(ExpandableListView parent, View v,
		int groupPosition, long id) {
	// Groups 0, 3 and 4 have no children, so the header itself opens the section with child part
	// 0; for example group 3 sends 3.0. Returning false keeps the list's own expand and collapse
	// handling for every group, which is what lets groups 1 and 2 open and close.
	if(groupPosition==0 ){
		
		Intent intent = new Intent(this, ActivityRoadSigns.class);
		intent.putExtra(ActivityRoadSigns.CHILD, 0.0);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
	 }
	else if(groupPosition==3){
		
		Intent intent = new Intent(this, ActivityRoadSigns.class);
		intent.putExtra(ActivityRoadSigns.CHILD, 3.0);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	 
	}
	else if(groupPosition==4){
		
		Intent intent = new Intent(this, ActivityRoadSigns.class);
		intent.putExtra(ActivityRoadSigns.CHILD, 4.0);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);	
	}
	return false;
}
@Override
public void onClick(View v) {
	
}
 }
