/*
 * Lists the .mp3 recordings kept under the app's private "superlearnguitar" folder and offers a
 * menu to play, open, delete or share each one. onCreateView makes sure the folder exists and
 * binds the views, then loadrecordings walks the folder and fills the list with file names. A tap
 * or long press stores the chosen name in playfile, and onContextItemSelected later rebuilds the
 * full path from it, so that field links the list to every menu action. Playback goes through
 * startPlaying and stopPlaying, which manage the single MediaPlayer in mPlayer and release it when
 * the fragment is destroyed.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valbelor.guitlearn.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Fragment_View_Recordings extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView msg;
    ListView recordinglist;
    /**
     * Backs the list adapter directly; loadrecordings clears and refills it with bare file names,
     * not paths.
     */
    ArrayList allrecordings=new ArrayList();
    /**
     * Name of the last tapped or long-pressed recording, read by every context menu action; empty
     * until the user picks a row.
     */
    String playfile="";
    /**
     * Null whenever no player is held; startPlaying replaces it and stopPlaying releases it and
     * sets it back to null.
     */
    private MediaPlayer mPlayer = null;
    private OnFragmentInteractionListener mListener;
    /**
     * Static, so it is shared by all instances; the Play action writes the full path here just
     * before startPlaying reads it.
     */
    private static String mFileName=null;

    public Fragment_View_Recordings() {
        // Required empty public constructor
    }


    /**
     * Resolves path under the app's internal files directory; returns true when the folder already
     * exists or mkdirs creates it, and false only when creation fails.
     */
    public static boolean createDirIfNotExists(String path, Context context) {
        boolean ret = true;

        File file = new File(context.getFilesDir(), path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("TravellerLog :: ", "Problem creating folder");
                ret = false;
            }
        }
        return ret;
    }


    /**
     * On API 26 and later, tags the player with media-usage audio attributes; on older versions it
     * falls back to old_setstream, which sets the music stream type. Both branches return the
     * player that was passed in, and startPlaying calls this before setDataSource and prepare.
     */
    public MediaPlayer dep_setAudioStream(MediaPlayer mPlayer)
    {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AudioAttributes attributes=new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            mPlayer.setAudioAttributes(attributes);
        }
        else
        {
            mPlayer= old_setstream(mPlayer);
        }
        return mPlayer;
    }
    // this function will be called recursively
    // every time we find a   directory
    private List getListFiles(File parentDir) {
        ArrayList inFiles = new ArrayList();
        File[] files = parentDir.listFiles();
        for (int i=0;i<files.length;i++){
            File file = files[i];
            if (file.isDirectory()) {

                // if it is a directory then call the method
                inFiles.addAll(getListFiles(file));
            } else {
                // if it is not a directory then add it into
                // the list
               if(file.getName().endsWith(".mp3")){
                   inFiles.add(file);

                }
            }
        }
        return inFiles;
    }

    public void loadrecordings()
    {
        allrecordings.clear();
        // Only each file's base name is kept; every action later rebuilds the path as the
        // recording folder plus this name.
        List<File> allfiles=getListFiles(new File(getActivity().getFilesDir().toString()+"/superlearnguitar"));
        for(int i=0;i<allfiles.size();i++){
            System.out.println("Fine Name"+ allfiles.get(i).getName());
            allrecordings.add(allfiles.get(i).getName());
        }

        // Each call installs a fresh adapter and fresh listeners, so the method can be rerun after
        // a delete to refresh the rows.
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(),R.layout.list_recordings, android.R.id.text1, allrecordings);
        recordinglist.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        recordinglist.setOnItemClickListener(listPairedClickItem);
        // A long press remembers the pressed recording too, then opens the options menu for it.
        recordinglist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                playfile = ((TextView) v).getText().toString();
                // Returning false leaves the long press unconsumed, so the registered context menu
                // still opens.
                return false;
            }
        });
        // Registration lets both a long press and the tap handler's showContextMenu call open the
        // options from onCreateContextMenu.
        registerForContextMenu(recordinglist);
        if(allrecordings.size()<1){
            msg.setText("");
        }
        else{
            msg.setText("");
        }
    }
    private AdapterView.OnItemClickListener listPairedClickItem = new  AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            // Remember the tapped recording and offer the options menu for it
            try{
                // The cast assumes the row view is the TextView itself; any failure here lands in
                // the catch and shows a toast.
                playfile=((TextView)v).getText().toString();
             recordinglist.showContextMenu();
            }
            catch (Exception e){
                Toast.makeText(getActivity(), "Couldn't Play. Please notify developer at dev@mail.example", Toast.LENGTH_SHORT).show();
            }

        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        // onContextItemSelected dispatches on item titles rather than ids, so these titles must
        // match its case labels exactly.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle("Options Menu");
        menu.add(0, 1,  1, "Play");
        menu.add(0, 1,  1, "Open With");
        menu.add(0, 2,  2, "Delete");
        menu.add(0, 3,  3, "Share");
        menu.add(0,4,4,"Cancel");

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every case acts on the file named by playfile, and the method returns true for any title
        // so the menu event counts as handled.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch(item.getTitle().toString()){
            case "Cancel":
                break;
            case "Share":
                try{
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("audio/*");
                    // The file is exposed as a content URI through the FileProvider authority, and
                    // the read-grant flag lets the receiving app open it.
                    Uri uri =FileProvider.getUriForFile(getActivity(),
                            "com.valbelor.guitlearn.fileprovider",
                            new File(getActivity().getFilesDir()+File.separator+"superlearnguitar"+File.separator+playfile));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Older platforms need an explicit grant for every app that can receive the share
                    if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                        List<ResolveInfo> resolvedIntentActivities = getActivity().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
                            String packageName = resolvedIntentInfo.activityInfo.packageName;
                            getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                    // The share starts only when some activity can handle it; otherwise nothing
                    // happens, and any exception is only printed.
                    if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        getActivity().startActivity(shareIntent);
                    }

                }
                catch (Exception e){
                    System.out.println("Exception is: "+e.getMessage());
                }
                break;
            case "Play":
                // For example, playfile "take1.mp3" gives filesDir/superlearnguitar/take1.mp3.
                mFileName=getActivity().getFilesDir().toString()+"/superlearnguitar/"+playfile;
                startPlaying();
                break;
            case "Open With":

                try{
                    // The same content URI goes in both EXTRA_STREAM and the intent data; the
                    // chooser asks for an app each time, and failures are ignored.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri =FileProvider.getUriForFile(getActivity(),
                            "com.valbelor.guitlearn.fileprovider",
                            new File(getActivity().getFilesDir().toString()+"/superlearnguitar/"+playfile));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "audio/*");
                    startActivity(Intent.createChooser(intent, "Complete action using"));
                }
                catch (Exception e){
                }
                break;


            case "Delete":
                // The list is reloaded after the delete so the removed name disappears, then a
                // success dialog is shown.
                File file = new File(getActivity().getFilesDir().toString()+"/superlearnguitar/"+playfile);
                file.delete();
                loadrecordings();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("已删除!")
                        .setContentText("删除成功!")
                        .show();

        }
        return true;

    }

    /**
     * Older-platform branch of dep_setAudioStream: routes playback to the music stream.
     */
    public MediaPlayer old_setstream(MediaPlayer mPlayer)
    {
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return mPlayer;
    }

    /**
     * Stores both strings in the argument bundle so onCreate can read them back into mParam1 and
     * mParam2, including after the system recreates the fragment.
     */
    public static Fragment_View_Recordings newInstance(String param1, String param2) {
        Fragment_View_Recordings fragment = new Fragment_View_Recordings();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_view_recordings, container, false);
        common_functions gb=new common_functions();
        try{
            String foldername="superlearnguitar";
            // A failure to create the folder only shows a toast; the view is still built.
            boolean status=createDirIfNotExists(foldername, getActivity());
        }
        catch (Exception e){
            Toast.makeText(getActivity(), "Issue while creating recording folder.", Toast.LENGTH_SHORT).show();
        }
        msg =(TextView) view.findViewById(R.id.msg);
        recordinglist =(ListView) view.findViewById(R.id.recording_list);
        try{
            // If the folder can't be listed, the error from loadrecordings is logged and the list
            // shows no rows.
            loadrecordings();
        }
        catch (Exception e){
            Log.e("loadrecordings","could not load recordings"+e.toString());
        }

        if(!gb.premium(getActivity()))
        {
            getContext();
            FrameLayout adMobView=(FrameLayout)view.findViewById(R.id.adMobView);
        }

        // The title text is cleared and the host, which must be a MainActivity for the cast below,
        // shows the recordings image instead.
        getActivity().setTitle("");

        ((MainActivity)getActivity()).setActionBarImage(R.drawable.view_recordings);



        return view;
    }

    /**
     * Forwards the uri to the host only while attached, since onDetach clears mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes only action_container; every other item returns false so other handlers can act
        // on it.
        if (item.getItemId() == R.id.action_container) {
            return true;
        }

        return false;
    }
    /**
     * Only on API 19 and below, revokes the read grant for the content URI of test.txt in the
     * recording folder; later versions do nothing here.
     */
    public static void revokeFileReadPermission(Context context) {

        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Uri uri1 = FileProvider.getUriForFile(context,
                    "com.valbelor.guitlearn.fileprovider",
                    new File(context.getFilesDir()+File.separator+"superlearnguitar"+File.separator+"test.txt"));

            context.revokeUriPermission(uri1, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A recording still playing stops with the page.
        if (mPlayer != null)
            stopPlaying();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Any earlier player is released first so only one plays at a time; then a new one is
     * configured, given mFileName, prepared synchronously and started.
     */
    private void startPlaying() {
        try
        {
            if(mPlayer!=null) {
                stopPlaying();
            }
        }
        catch(Exception e){

        }
        mPlayer = new MediaPlayer();
         try
        {

            mPlayer= dep_setAudioStream(mPlayer);
                      mPlayer.setDataSource(mFileName);
            // prepare blocks the calling thread until the file is ready, which keeps the following
            // start call valid.
            mPlayer.prepare();
            mPlayer.start();

        }
        catch(IOException e)
        {
            // A recording that can't be read is reported, and its player is released.
            stopPlaying();
            Toast.makeText(getActivity(), "Couldn't Play. Please notify developer at dev@mail.example", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Release errors are swallowed and mPlayer is reset to null either way, so a second call does
     * no harm.
     */
    private void stopPlaying() {
        try
        {
                mPlayer.release();
        }
        catch(Exception e){

        }
        mPlayer = null;
    }

}
