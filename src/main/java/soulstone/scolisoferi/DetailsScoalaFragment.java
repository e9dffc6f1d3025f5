/*
 * Shows the details of one Scoala passed in through the fragment arguments. onCreateView fills the
 * toolbar and text views, makes the website and phone linkable, and adds two child fragments: a
 * map built from the address and a FragmentRecenzii built from the school id. Clicks start a
 * navigation intent, a phone call once CALL_PHONE is granted, or a dialog for adding a review.
 * FragmentRecenzii reports the review count through updateNrRecenzii, and the dialog calls back
 * addRecenzie, which starts an upload task. The scoala field is read by most steps, so it must be
 * set from the arguments before anything else runs.
 */
package soulstone.scolisoferi;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import soulstone.LegislatieRutiera.R;

public class DetailsScoalaFragment extends Fragment implements View.OnClickListener, FragmentRecenzii.ICallBackUpdateNrRecenzii, ICallBackAddRecenzie {
    /**
     * Class.toString gives "class " followed by the full class name, so the tag is "class
     * soulstone.scolisoferi.DetailsScoalaFragment".
     */
    public static final String TAG = DetailsScoalaFragment.class.toString();
    /**
     * Callers must put a Serializable Scoala under this key in the arguments bundle.
     */
    public static final String SCOALA_TAG="scoala";

    private TextView txtViewTitle, categorieScoala, adresaScoala, distanceScoala,telefonScoala, txtViewRecenzie, descriptionTextView, linkTextView;
    private FloatingActionButton routeButton;
    private Scoala scoala;
    private FrameLayout layoutRecenzii;
    private Button addRecenzie;
    /**
     * Set only when the add-review button is clicked, so addRecenzie can hide the dialog
     * afterwards.
     */
    private AddNewRecenzieDialogFragment newFragment;
    private LinearLayout phoneLayout;

    public DetailsScoalaFragment() {
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details_scoala, container, false);

        layoutRecenzii=(FrameLayout)rootView.findViewById(R.id.layoutRecenzii);

        //receive stuff from Bundle
        Bundle b = this.getArguments();
        // Without arguments scoala stays null, and the first dereference below throws a
        // NullPointerException.
        if (b != null) {
            scoala = (Scoala) b.getSerializable(SCOALA_TAG);
        }

        //the map fragment
        MapFragmentDetails mapFragment=new MapFragmentDetails();
        Bundle args=new Bundle();
        // The location is the address and locality joined by a comma, e.g. "Str. Mare 1,Cluj".
        // onClick builds the same string for the route.
        args.putSerializable("location",scoala.getAdresa()+","+scoala.getLocalitate());
        mapFragment.setArguments(args);
        // The commit only schedules the transaction, so the map fragment is created after this
        // method returns.
        getFragmentManager().beginTransaction().add(R.id.fragmentGoogleMaps,mapFragment).commit();
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        // setSupportActionBar must run first, so that this returns the bar wrapping the new
        // toolbar.
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        toolbar.setTitle("LegislatieRutiera.ro");
        ab.setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout toolbarLayout=(CollapsingToolbarLayout)rootView.findViewById(R.id.collapsing_toolbar);
        toolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // With a transparent expanded title, the title shows only once the toolbar collapses.
        toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getActivity().getApplicationContext(),android.R.color.transparent));
        //links
        txtViewTitle=(TextView)rootView.findViewById(R.id.txtViewTitleScoala);
        addRecenzie=(Button)rootView.findViewById(R.id.adaugaRecenzie);
        addRecenzie.setOnClickListener(this);
        txtViewRecenzie=(TextView)rootView.findViewById(R.id.txtViewRecenzie);
        routeButton=(FloatingActionButton)rootView.findViewById(R.id.fab);
        routeButton.setOnClickListener(this);
        categorieScoala=(TextView)rootView.findViewById(R.id.txtViewCategorii);
        adresaScoala=(TextView)rootView.findViewById(R.id.txtViewAdresaScoala);
        distanceScoala=(TextView)rootView.findViewById(R.id.txtViewDistance);
        telefonScoala=(TextView)rootView.findViewById(R.id.phoneScoala);
        linkTextView=(TextView)rootView.findViewById(R.id.linkTextView);
        txtViewTitle.setText(scoala.getPost_title());
        adresaScoala.setText(scoala.getAdresa());
        distanceScoala.setText(scoala.getDistance());
        // For category "B" this gives "Categoria : B".
        categorieScoala.setText(String.format("Categoria : %s", scoala.getCategorie()));
        telefonScoala.setText(scoala.getTelefon());
        phoneLayout=(LinearLayout)rootView.findViewById(R.id.phoneLayout);
        descriptionTextView=(TextView)rootView.findViewById(R.id.description);

        // fromHtml parses the post's HTML and toString drops the markup, so only plain text is
        // shown.
        String schoolDescriptionWithoutHTML=Html.fromHtml(scoala.getPost_content()).toString();
        linkTextView.setText(scoala.getWebsite());
        Linkify.addLinks(linkTextView, Linkify.WEB_URLS);
        Linkify.addLinks(telefonScoala, Linkify.PHONE_NUMBERS);
        descriptionTextView.setText(schoolDescriptionWithoutHTML);
        // A tap anywhere in the phone row goes to the call branch of onClick.
        phoneLayout.setOnClickListener(this);

        //Fragmentul cu recenzii
        FragmentRecenzii fragmentRecenzii=new FragmentRecenzii();
        Bundle bundle=new Bundle();
        bundle.putString(FragmentRecenzii.SCOALA_ID,scoala.getId());
        fragmentRecenzii.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.layoutRecenzii,fragmentRecenzii).commit();
        // Setting the listener after commit still happens before the child's onCreateView, because
        // commit does not run the transaction immediately.
        fragmentRecenzii.setListener(this);
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items already added by the activity, so only this fragment's menu
        // shows.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_details_scoala, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;

        int itemId = item.getItemId();

        // The home item is the up arrow enabled on the action bar in onCreateView, and it acts
        // like Back.
        if (itemId == android.R.id.home) {
            retValue = true;
            getActivity().onBackPressed();
        } else {
            retValue = super.onOptionsItemSelected(item);
        }

        return retValue;
    }


    @Override
    public void onClick(View v) {
        // This compares object identity, so only the exact button stored in onCreateView matches.
        if(v==routeButton){
            try {
               // URL encoding turns "Str A,Cluj" into "Str+A%2CCluj" before it goes into the
               // google.navigation URI.
               String destinations = URLEncoder.encode(scoala.getAdresa()+","+scoala.getLocalitate(),"UTF-8");
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("google.navigation:q="+destinations));
                startActivity(intent);
            } catch (Exception e)  {
                Toast.makeText(getActivity().getApplicationContext(), "Nu exista aplicatie care sa arate ruta", Toast.LENGTH_LONG)
                        .show();
            }
        }
        else if(v.getId()==R.id.phoneLayout){
            boolean permissionGranted=false;
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED) {
                permissionGranted=true;
            }
            // Request code 1 here must match case 1 in onRequestPermissionsResult, which places
            // the call once permission is granted.
            if(!permissionGranted) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CALL_PHONE},
                        1);
            }else {

                // The number is trimmed before use, e.g. " 0722 " becomes "tel:0722". ACTION_CALL
                // dials at once instead of opening the dialer.
                String tel="tel:"+scoala.getTelefon().trim();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse(tel));
                startActivity(intent);
            }
        }
        else if(v==addRecenzie){
            newFragment = AddNewRecenzieDialogFragment.newInstance();
            // The listener is set through a static method on the dialog class, not on the new
            // instance.
            AddNewRecenzieDialogFragment.setListener(this);
            newFragment.show(((AppCompatActivity)getActivity()).getSupportFragmentManager(),AddNewRecenzieDialogFragment.TAG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes other than 1 are only passed on to super.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The call is built the same way as in onClick, so a granted permission places
                    // the call without a second tap.
                    String tel="tel:"+scoala.getTelefon().trim();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse(tel));
                    startActivity(intent);                } else {
                    Toast.makeText(getActivity(),"The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",Toast.LENGTH_LONG).show();
                }
                break;
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void updateNrRecenzii(int nrRecenzii) {
        // A count of zero hides the whole reviews container, but the label is still set to "(0)".
        if(nrRecenzii==0)
            layoutRecenzii.setVisibility(View.GONE);
        // For 3 reviews the label reads "(3)".
        txtViewRecenzie.setText("("+nrRecenzii+")");

    }

    @Override
    public void addRecenzie(String autor,String comentariu) {
        //trimitere date pentru adaugare la server
        String[] dataRecenzie={scoala.getId(),autor,comentariu};
        //mesajul de succes sau de eroare il afiseaza taskul, dupa raspunsul serverului
        new AddRecenzieAsyncTask(getView()).execute(dataRecenzie);
        //inchide dialog
        newFragment.getDialog().hide();
    }


}
