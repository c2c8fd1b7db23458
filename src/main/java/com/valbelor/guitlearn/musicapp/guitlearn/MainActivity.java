/*
 * Hosts the navigation drawer and swaps screen fragments in one container, R.id.content_frame.
 * onCreate picks the first screen from the "fragment_to_load" intent extra or from a JSON
 * "fcmdata" payload. After that, drawer selections and the back button either replace the
 * container's fragment or start another activity and finish this one. onPostCreate reads the
 * package version and starts a background GET, and the task writes the tagged reply into
 * configuration through cf. attachBaseContext wraps the base context with MyContextWrapper so that
 * resources follow a fixed language.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.valbelor.guitlearn.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        Fragment_home.OnFragmentInteractionListener,
        Fragment_Chord_Diagram_Main.OnFragmentInteractionListener,
        Fragment_Chord_Training_Main.OnFragmentInteractionListener,
        Fragment_Copyrights.OnFragmentInteractionListener,
        Fragment_Ear_Training_Main.OnFragmentInteractionListener,
        Fragment_Guitar_Tuner.OnFragmentInteractionListener,
        Fragment_Guitar_View.OnFragmentInteractionListener,
        Fragment_List_Custom_Chord.OnFragmentInteractionListener,
        Fragment_Preset_Songs.OnFragmentInteractionListener,
        Fragment_Remove_Adverts.OnFragmentInteractionListener,
        Fragment_String_Play_Main.OnFragmentInteractionListener,
        Fragment_Theory_Lesson_Main.OnFragmentInteractionListener,
        Fragment_View_Recordings.OnFragmentInteractionListener,
        SubFragment_Chord_Diagram_Details.OnFragmentInteractionListener,
        SubFragment_Chord_Training_Details.OnFragmentInteractionListener,
        SubFragment_Ear_Training_Details.OnFragmentInteractionListener,
        SubFragment_Theory_Lesson_Details.OnFragmentInteractionListener
{

    /**
     * Log tag used by the diagnostic line in onCreate.
     */
    private static final String TAG = "MainActivity";
    /**
     * Key of the first screen. onCreate replaces this default with the "fragment_to_load" extra,
     * then with the "fcmfragment" value from fcmdata when that payload is non-empty, so the
     * payload wins over the extra.
     */
    String fragment_to_load = "fragment_home";


    /**
     * One helper instance shared by the activity and the inner DecideAdverts task, which reaches
     * it through the enclosing activity. Configuration reads in onPostCreate and writes in the
     * task go through the same object.
     */
    common_functions cf = new common_functions();

    /**
     * Builds a fresh task on each call, because an AsyncTask instance can be executed only once.
     */
    private void DecideAdverts_Wrapper(String code, String fcmid) {
        DecideAdverts task = new DecideAdverts(code, fcmid);
        task.execute();
    }

    /**
     * Opened and disconnected by DecideAdverts.doInBackground. It is held on the activity rather
     * than on the task, so a later task overwrites the reference.
     */
    HttpURLConnection http_con;
    /**
     * Stays "0.0" until onPostCreate reads the package versionName, and it stays "0.0" if that
     * lookup fails. The task sends it as the version query parameter.
     */
    String versionName = "0.0";
    /**
     * Background GET to the api with action=start, then a parse of the tagged reply into
     * configuration writes. final_response ends "true" only when a refer tag was seen and no
     * "<status>false" came after it.
     */
    class DecideAdverts extends AsyncTask<Void, Void, Void> {
        String final_response = "false";
        /**
         * Response body built by appending readLine results directly, so line breaks are dropped
         * and tags that span lines are joined.
         */
        String Output = "";
        private final String code;
        String fcmid = "";

        public DecideAdverts(String code, String fcmid) {
            this.code = code;
            this.fcmid = fcmid;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Reads versionName on the background thread when the task runs. Because
                // onPostCreate sets it before execute, the request carries the looked-up version.
                String ve = versionName;
                URL send_url1 = new URL("http://" + App_World.server_domain + "/absoluteguitar/api.php?version="+ve+"&action=start&code=" + code + "&fcmid=" + fcmid);
                 // Sets a process-wide system property that turns off HTTP keep-alive for
                 // HttpURLConnection, so it affects every later connection in the app, not only
                 // this one.
                 System.setProperty("http.keepAlive", "false");
                 http_con = (HttpURLConnection) send_url1.openConnection();
                 http_con.setRequestMethod("GET");
                 http_con.setDoInput(true);
                 http_con.setDoOutput(true);
                 // Connecting and reading are each limited to 10 s. A timeout throws into the
                 // catch below.
                 http_con.setConnectTimeout(10000);
                 http_con.setReadTimeout(10000);
                 http_con.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; Media Center PC 6.0; InfoPath.3; .NET4.0C)");
                // The body is decoded as UTF-8. For HTTP error statuses (400 and up),
                // getInputStream throws, so those replies also end in the catch and are never
                // parsed.
                BufferedReader send_bf = new BufferedReader(new InputStreamReader(http_con.getInputStream(), Charset.forName("UTF-8")));
                String line = null;
                while ((line = send_bf.readLine()) != null) {
                    Output += line;
                }
                send_bf.close();

            } catch (Exception e) {
                // No answer: the stored settings stay as they are.
                return null;
            } finally {
                // Runs after both success and failure, releasing the connection. http_con is null
                // only if no task has reached openConnection yet.
                if (http_con != null) http_con.disconnect();
            }
            // Parsing has its own try, so a failure in cf.read or in a configuration write is
            // swallowed on the background thread. Any writes made before the failure remain.
            try{
                // The checks run in order, and each later match overrides final_response. Example:
                // a reply with both <code> and <refer> first writes code and blanks refer, then
                // writes refer and ends "true". If it also contains "<status>false", refer is
                // blanked again and the result is "false".
                if (Output.length() > 0) {
                    // The server answers with tags such as <code>, <refer>, <status> and <message>.
                    if (Output.contains("<code>")) {
                        // The stored code is trimmed first. refer is blanked straight after, so a
                        // reply that carries a code but no refer tag leaves refer empty.
                        cf.update_configuration_v2("code", cf.read("code",Output).trim());
                        cf.update_configuration_v2("refer", "");
                        final_response = "false";
                    }
                    if (Output.contains("<refer>")) {
                        cf.update_configuration_v2("refer", cf.read("refer",Output).trim());
                        final_response = "true";
                    }

                    // Matches only the exact text "<status>false", with no space. It is the last
                    // check that sets a value, so it beats a refer tag.
                    if (Output.contains("<status>false")) {
                        cf.update_configuration_v2("refer","");
                        final_response = "false";
                    }
                    if(Output.contains("<message>")){
                    }

                } else {
                    // An empty body (connected, nothing read) blanks refer, unlike a failed
                    // request, which leaves refer untouched.
                    cf.update_configuration_v2("refer","");
                    final_response = "false";

                }
            }catch (Exception e){

            }

            return null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
     // Wrapping must happen here, before any resources are read, so the activity's resources are
     // resolved from the "zh" configuration built by MyContextWrapper.wrap.
     super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh"));

    }

    @Override
    public void onBackPressed() {
        // Back is decided by the type of fragment currently in content_frame. super.onBackPressed
        // is never called, so the back stack is popped only in the two training branches. An empty
        // container fails every instanceof test and lands in the final else, which shows home.
        FragmentManager fm = getSupportFragmentManager();
        Fragment current_Fragment = fm.findFragmentById(R.id.content_frame);
        if (current_Fragment instanceof SubFragment_Theory_Lesson_Details) {
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Theory_Lesson_Main.newInstance("", "")).commit();
        } else if (current_Fragment instanceof SubFragment_Chord_Diagram_Details) {
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Diagram_Main.newInstance("", "")).commit();
        } else if (current_Fragment instanceof Fragment_Copyrights) {
            // Back is ignored on this screen.
        } else if (current_Fragment instanceof Fragment_List_Custom_Chord) {
            // Leaves this activity for Activity_Create_Chord_Panel. finish() removes this activity
            // from the task, so Back there does not return to this list.
            startActivity(new Intent(this, Activity_Create_Chord_Panel.class));
            finish();
        } else if (current_Fragment instanceof Fragment_Preset_Songs) {
            startActivity(new Intent(this, Activity_Guitar_Simulator.class));
            finish();
        } else if (current_Fragment instanceof Fragment_home) {
            // Only the home screen asks before finishing. "No" has a null listener, which just
            // dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setTitle("Confirm Exit?")
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton("No", null).show();
        } else if(current_Fragment instanceof  SubFragment_Chord_Training_Details){
            // The countdown is stopped before the screen is popped and replaced, so it stops
            // ticking once the screen leaves.
            if(current_Fragment != null) {
                ((SubFragment_Chord_Training_Details) current_Fragment).stopCountDownTimer();
            }
            // popBackStack is queued, then the replace is committed, leaving the chord training
            // main screen in content_frame.
            fm.popBackStack();
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Training_Main.newInstance("","")).commit();
        } else if(current_Fragment instanceof SubFragment_Ear_Training_Details){
            if(current_Fragment != null) {
                ((SubFragment_Ear_Training_Details) current_Fragment).stopCountDownTimer();
            }
            // Same sequence as the chord branch: stop the timer, pop, then show the ear training
            // main screen.
            fm.popBackStack();
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Ear_Training_Main.newInstance("","")).commit();
        }
        else {
            // Covers the main list screens, the tuner, recordings and any other fragment, sending
            // them back to home.
            fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the layout inflates
        // with it.
        setTheme(R.style.fu);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guitlearn_main);

        // Only the first activity to start stores the application context; later ones keep the
        // stored one.
        if(App_World.getGlobalAppContext() == null) {
            App_World.setGlobalAppContext(getApplicationContext());
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The extra replaces the default only when it is present and non-null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("fragment_to_load") != null) {
                fragment_to_load = getIntent().getExtras().getString("fragment_to_load");
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Ties the drawer to the toolbar's navigation button. syncState makes the icon match
        // whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        Log.e(TAG, "onCreate: " + (drawer == null) + "   " + (null instanceof ActionBarDrawerToggle) +  "   " + (toolbar == null) );
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list removes the default icon tint, so menu icons keep their own colors.
        navigationView.setItemIconTintList(null);
        FragmentManager fm = getSupportFragmentManager();

        // A notification payload may choose the start fragment and its lesson id.
        Intent intentExtras = getIntent();
        String lessonId="";
        String fcmData="";
        // Expected shape is {"main":{"fcmfragment":...,"fcmextra":...}}. If parsing "main" fails,
        // jSONObject stays null and both getString calls throw into their catch-all handlers,
        // giving "fragment_home" and an empty lesson id. An empty fcmdata string keeps the earlier
        // choice.
        if (intentExtras.hasExtra("fcmdata")) {
            fcmData = intentExtras.getStringExtra("fcmdata");
            if (fcmData.length() > 0) {
                JSONObject jSONObject = null;
                String fc_fragment = "";
                String fc_lessonid = "";
                try {
                    jSONObject = new JSONObject(fcmData).getJSONObject("main");
                } catch (JSONException e1) {
                }
                try {
                    fc_fragment = jSONObject.getString("fcmfragment");
                } catch (Exception ee) {
                    fc_fragment = "fragment_home";
                }
                try {
                    fc_lessonid = jSONObject.getString("fcmextra");
                } catch (Exception ee) {
                    fc_lessonid = "";
                }
                // Once fcmdata is non-empty, its fragment always replaces the extra's choice, even
                // when it only fell back to "fragment_home".
                fragment_to_load = fc_fragment;
                lessonId = fc_lessonid;
            }
        }

        // Carries Fragment_Name, and lesson_id for the details screens. Only the two details
        // branches attach it as fragment arguments.
        Bundle bundle = new Bundle();
        bundle.putString("Fragment_Name",fragment_to_load);
        // Each known key replaces content_frame and then calls cf.fcm_notify(this). An unmatched
        // key falls to default and shows home.
        switch (fragment_to_load) {
            case "fragment_guitar_view":
                fm.beginTransaction().replace(R.id.content_frame, Fragment_Guitar_View.newInstance("", "")).commit();
                cf.fcm_notify(this);
                break;
            case "fragment_theory_lesson_main":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Theory_Lesson_Main.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_remove_adverts":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Remove_Adverts.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_list_custom_chord":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_List_Custom_Chord.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            // These two keys commit no fragment and skip cf.fcm_notify, leaving content_frame
            // untouched.
            case "fragment_chat":
            case "fragment_about":
            break;
            case "fragment_home":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_ear_training_main":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Ear_Training_Main.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;

            case "fragment_chord_training_main":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Training_Main.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_guitar_tuner":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Guitar_Tuner.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_view_recordings":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_View_Recordings.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_string_play_main":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_String_Play_Main.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_chord_diagram_main":

            fm.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Diagram_Main.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_preset_songs":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Preset_Songs.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            case "fragment_copyrights":
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Copyrights.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;

            case "subfragment_chord_diagram_details":
            // A details screen needs a lesson id. Example:
            // {"main":{"fcmfragment":"subfragment_chord_diagram_details"}} with no fcmextra gives
            // lessonId "", so home is shown. cf.fcm_notify still runs in both branches.
            if(lessonId.length()<1){
                fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
            }
            else {
                SubFragment_Chord_Diagram_Details subFragment_chord_diagram_details = new SubFragment_Chord_Diagram_Details();
                bundle.putString("lesson_id", lessonId);
                subFragment_chord_diagram_details.setArguments(bundle);
                fm.beginTransaction().replace(R.id.content_frame, subFragment_chord_diagram_details).commit();
            }
            cf.fcm_notify(this);
            break;
            // This key uses the "sub_fragment_" prefix while the chord key uses "subfragment_", so
            // senders must match each string exactly.
            case "sub_fragment_theory_lesson_details":
            if(lessonId.length()<1){
                fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
            }
            else {
                SubFragment_Theory_Lesson_Details subFragment_Theory_Lesson_Details = new SubFragment_Theory_Lesson_Details();
                bundle.putString("lesson_id", lessonId);
                subFragment_Theory_Lesson_Details.setArguments(bundle);
                fm.beginTransaction().replace(R.id.content_frame, subFragment_Theory_Lesson_Details).commit();
            }
            cf.fcm_notify(this);
            break;
            default:
            fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
            cf.fcm_notify(this);
            break;
            }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set on the first tap of either activity-launching item (Guitar Simulator or Chord Editor)
     * and never cleared here, so a repeat tap before the activity finishes does nothing.
     */
    Boolean simclicked = false;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Maps each menu id to a fragment placed in content_frame or to another activity. The ids
        // come from both this app's R and com.valbelor.f.R, and an unmatched id shows home.
        int id = item.getItemId();
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        if (id == R.id.email_developer) {
            bundle.putString("Nav_Menu_Name","Home");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
        }
        else if (id == R.id.edit_query) {
            bundle.putString("Nav_Menu_Name","Chord Diagrams Main");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Diagram_Main.newInstance("", "")).commit();
        } else if (id == R.id.end) {
            if(!simclicked) {
                simclicked = true;
                bundle.putString("Nav_Menu_Name", "Guitar Simulator");
                startActivity(new Intent(this, Activity_Guitar_Simulator.class));
                finish();
            }
        } else if (id == com.valbelor.f.R.id.editbutton) {
            if(!simclicked) {
                simclicked = true;
                bundle.putString("Nav_Menu_Name", "Chord Editor");
                startActivity(new Intent(this, Activity_Chord_Editor.class));
                finish();
            }
        } else if (id == com.valbelor.f.R.id.elemicFlagView) {
            bundle.putString("Nav_Menu_Name","Guitar View");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Guitar_View.newInstance("", "")).commit();
        } else if (id == R.id.elastic) {
            bundle.putString("Nav_Menu_Name","Chord Training Main");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Training_Main.newInstance("", "")).commit();
        } else if (id == com.valbelor.f.R.id.electicHeadBtn) {
            bundle.putString("Nav_Menu_Name","Ear Training Main");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Ear_Training_Main.newInstance("", "")).commit();
        } else if (id == com.valbelor.f.R.id.enterAlways) {
            bundle.putString("Nav_Menu_Name","Guitar Tuner");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Guitar_Tuner.newInstance("", "")).commit();
        } else if (id == com.valbelor.f.R.id.empty_view) {
            bundle.putString("Nav_Menu_Name","View Recordings");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_View_Recordings.newInstance("", "")).commit();
        }
        else if (id == R.id.endToStart) {
            bundle.putString("Nav_Menu_Name","String Play Main");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_String_Play_Main.newInstance("", "")).commit();
        }
        else if (id == R.id.end_padder) {
            bundle.putString("Nav_Menu_Name","Theory Lessons Main");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Theory_Lesson_Main.newInstance("", "")).commit();
        }
        else if (id == com.valbelor.f.R.id.emptyView) {
            bundle.putString("Nav_Menu_Name","Remove Adverts");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_Remove_Adverts.newInstance("", "")).commit();
        }else if(id == R.id.easeOut || id == com.valbelor.f.R.id.ed_getit){
            // These items do nothing.
        }
        else {
            bundle.putString("Nav_Menu_Name","Else Home");
            fm.beginTransaction().replace(R.id.content_frame, Fragment_home.newInstance("", "")).commit();
        }

        // The drawer closes for every item, including those that start an activity or do nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets NavigationView show the tapped item as selected.
        return true;
    }

    /**
     * The one callback implemented for all the fragment listener interfaces; it ignores the Uri.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate and onStart, so the version lookup below happens before
        // the request starts.
        super.onPostCreate(savedInstanceState);

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the stored fcmid and code and starts the request. Because this runs on every
        // creation of the activity, each recreation sends another request.
        String fcmid = cf.get_configuration(this,"fcmid");
        DecideAdverts_Wrapper(cf.get_configuration(this,"code"),fcmid);
    }

    public void setActionBarImage(int imagecode) {
        // Looks up R.id.app_header on every call and sets its drawable from the given resource id.
        ImageView headImage = (ImageView) findViewById(R.id.app_header);
        headImage.setImageResource(imagecode);
    }

    public void setActionBarTitle(String title) {
        // getSupportActionBar returns the toolbar set in onCreate, so calls are valid only after
        // onCreate has run.
        getSupportActionBar().setTitle(title);
    }

}
