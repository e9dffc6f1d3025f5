/*
 * Shows the app's start screen: a header with a custom font above a vertical RecyclerView of eight
 * menu entries, which getMenuList builds and hands to MenuRecyclerViewAdapter with this activity
 * as its listener. A selection reaches onMenuItemClick, which switches on the entry's numeric id,
 * so the ids given in getMenuList and the case labels must stay in step. Most entries open another
 * screen and finish this one, so those screens must start MainActivity again to come back. The
 * shop entry opens a web page and keeps this screen, Back asks for confirmation before finishing,
 * and further helpers build web, social or mail intents.
 */
package soulstone.LegislatieRutiera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import soulstone.bean.MenuItem;
import soulstone.legitlatiequiz.prestart.ChooseMod;
import soulstone.legitlatiequiz.progress.ChapterProgress;
import soulstone.legitlatiequiz.statistics.StatisticsProgress;
import soulstone.menu.adapter.MenuRecyclerViewAdapter;
import soulstone.menu.adapter.listeners.IMenuRecyclerAdapterListener;
import soulstone.scolisoferi.ScoliDeSoferi;

/**
 * Passing this activity to the adapter as an IMenuRecyclerAdapterListener is what lets menu taps
 * reach onMenuItemClick.
 */
public class MainActivity extends Activity implements View.OnClickListener, IMenuRecyclerAdapterListener {
	
	private RecyclerView menuRV;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.first_main);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		
		TextView headerTitleTV = (TextView) findViewById(R.id.headerTitleTV);
		headerTitleTV.setText("Legislatie Rutiera");
		// The font is loaded from the assets folder on each creation, and the path must match a
		// file there or createFromAsset throws.
		Typeface tf= Typeface.createFromAsset(getAssets(), "fonts/Yellowtail-Regular.ttf");
		headerTitleTV.setTypeface(tf,Typeface.NORMAL);
		
		menuRV = (RecyclerView) findViewById(R.id.menuRV);
		
		// A RecyclerView lays out no items until it has a layout manager, so this must be set for
		// the menu to appear.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		menuRV.setLayoutManager(mLayoutManager);
		
		MenuRecyclerViewAdapter adapter = new MenuRecyclerViewAdapter(this, getMenuList());
		menuRV.setAdapter(adapter);
				
			
	}
	
	/**
	 * Builds the entries in display order, each with an id from 1 to 8, a title and an icon
	 * resource. The id is the value onMenuItemClick switches on; for example "Martori de bord"
	 * carries 5, which opens MartoriLuminosi.
	 */
	private List<MenuItem> getMenuList() {
		List<MenuItem> menuList = new ArrayList<MenuItem>();
		
		
		MenuItem noulCodItem = new MenuItem(1, "Legislatie rutiera", R.drawable.legislatierutiera);
		menuList.add(noulCodItem);
		
		MenuItem mijloaceDeSemnalizare = new MenuItem(2, "Mijloace de semnalizare", R.drawable.mijloacesemnalizare);
		menuList.add(mijloaceDeSemnalizare);
		
		MenuItem intrebariDeExamen = new MenuItem(3, "Intrebari de examen", R.drawable.intrebariexamen);
		menuList.add(intrebariDeExamen);

		MenuItem chestionareAuto = new MenuItem(4, "Chestionare auto", R.drawable.chestionare);
		menuList.add(chestionareAuto);

		MenuItem martoriDeBord = new MenuItem(5, "Martori de bord", R.drawable.martoridebord);
		menuList.add(martoriDeBord);
		
		MenuItem statisticiSiRapoarte = new MenuItem(6, "Statistici si rapoarte", R.drawable.statistici);
		menuList.add(statisticiSiRapoarte);
		
		MenuItem scoliDeSoferi = new MenuItem(7, "Scoli de soferi", R.drawable.scolisoferi);
		menuList.add(scoliDeSoferi);
		
		menuList.add(new MenuItem(8, "Magazin", R.drawable.shop));
		
		return menuList;
	}
	

	@Override
	   public void onBackPressed() {
	       // Back does not leave at once. The dialog's "Da" button finishes this activity, while
	       // "Nu" has a null listener, so the dialog just closes and the menu stays.
	       new AlertDialog.Builder(this)
	          .setIcon(android.R.drawable.ic_dialog_alert)
	          .setTitle("Iesire")
	          .setMessage("Sunteti siguri ca doriti sa iesiti din aplicatie?")
	          .setPositiveButton("Da", new DialogInterface.OnClickListener()
	          {
	              @Override
	              public void onClick(DialogInterface dialog, int which) {
	   	       		MainActivity.this.finish();
	   	    	       }
	          })
	          .setNegativeButton("Nu", null)
	          .show();
	   }
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu ) {
		// Returning true makes the inflated options menu visible.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	        
	
public void openPage(){
		
		Uri uri = Uri.parse("http://www.roadguide.example");
		Intent intent = new Intent (Intent.ACTION_VIEW,uri);
		 startActivity(intent);
		}

public void openFacebook(){
	Intent intent = getOpenFacebookIntent(this);
    startActivity(intent);
}

public static Intent getOpenFacebookIntent(Context context) {
	
    // Prefer the Facebook app when installed, otherwise fall back to the web page
    try {
        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));    

    } catch (Exception e) {

        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/RoadGuide/000000000000000?fref=ts"));

    }
}

public void openGooglePlus(){
	
	Uri uri = Uri.parse("https://plus.google.com/000000000000000000000/posts");
	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
	startActivity(intent);
	
}

/**
 * Builds a plain-text ACTION_SEND with one recipient and a blank subject, then shows a chooser. If
 * startActivity throws ActivityNotFoundException, it is caught and the user sees nothing.
 */
void SendMail( ) {

final String[] recipients = new String[]{"office@roadguide.example",};
final String subject = " ";

Intent i = new Intent(android.content.Intent.ACTION_SEND);
i.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
i.setType("text/plain");

try {
	startActivity(Intent.createChooser(i, "Send mail to Legislatie Rutiera")); 
} catch (ActivityNotFoundException ex) {
		

		} 

};

	@Override
	public void onClick(View v) {
		openPage();
		
	}
	
	@Override
	public void onMenuItemClick(int id) {
		// Cases 1 to 7 start a screen and then finish this one, so it is not left on the back
		// stack. The slide animation is set after startActivity and finish so that it applies to
		// that transition; case 5 skips it and uses the default animation.
		switch(id) {
		case 1:
			Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
			
		case 2:
			
			Intent intent2 = new Intent(getApplicationContext(), RoadSigns.class);
			startActivity(intent2);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
			
		case 3:
			
			Intent intent3 = new Intent(getApplicationContext(), ChapterProgress.class);
			startActivity(intent3);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;	

		case 4:
			
			Intent intent4 = new Intent(getApplicationContext(), ChooseMod.class);
			startActivity(intent4);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;	
			
		case 5:
			
			Intent intent5 = new Intent(getApplicationContext(), MartoriLuminosi.class);
			startActivity(intent5);
			finish();
			break;	
			
		case 6:

			Intent intent6 = new Intent(getApplicationContext(), StatisticsProgress.class);
			startActivity(intent6);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;
			
		case 7:
			
			Intent intent7 = new Intent(getApplicationContext(), ScoliDeSoferi.class );
			startActivity(intent7);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
			break;	
		
		case 8:
			
			// The shop entry opens an external browser and does not finish, so Back from the
			// browser returns to this menu.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.roadguide.example/magazin"));
			startActivity(browserIntent);
			break;	

		// Ids outside 1 to 8 are ignored.
		default:
			break;
		}
		
	}
	
	
	
	
}
