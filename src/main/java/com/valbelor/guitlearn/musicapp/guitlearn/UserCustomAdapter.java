/*
 * Backs a list view of User items. getView inflates each row once, caches its child views in a
 * UserHolder stored as the row's tag, and then fills in the name, location and image. It also
 * shows or hides the edit and delete controls according to the item's visibility value. Edit and
 * delete behave differently depending on the item's getcreatedby() value: "cchord" items are
 * custom chords stored in custom_chords and referenced from custom_preset, "Default" items cannot
 * be deleted, and all other items are presets keyed by song_title. refreshdata appends a new chord
 * item and redraws the list.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valbelor.guitlearn.R;

import java.util.ArrayList;

public class UserCustomAdapter extends ArrayAdapter{

    /**
     * Row layout resource that is inflated for every new row.
     */
    int layoutResourceId;
    /**
     * Cast to Activity when inflating rows, so callers must pass an Activity here.
     */
    Context context;
    /**
     * Backing list that is shared with the ArrayAdapter superclass; removals and additions made
     * here are what notifyDataSetChanged redraws.
     */
    ArrayList data;
    /**
     * Overwritten on every getView call, so the click listeners re-read data.get(position) rather
     * than relying on this field.
     */
    User user;
    public UserCustomAdapter(Context context, int layoutResourceId, ArrayList data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    /**
     * Returns either a recycled row or a newly inflated one, bound to the item at position; the
     * listeners attached here capture that position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        UserHolder holder = null;

        // Only a freshly inflated row needs its child views looked up; recycled rows carry their
        // holder in the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new UserHolder();
            holder.textName = (TextView) row.findViewById(R.id.textView1);
            holder.textLocation = (TextView) row.findViewById(R.id.textView3);
            holder.btnDelete = (TextView) row.findViewById(R.id.button2);
            holder.imgView=(ImageView)row.findViewById(R.id.imagev1);
            holder.btnEdit = (TextView) row.findViewById(R.id.editbutton);
            // Stores the holder on the row so that later reuse of the row skips the findViewById
            // calls.
            row.setTag(holder);
        }
        else {
            holder = (UserHolder) row.getTag();
        }
        // Binding runs on every call, because a recycled row may still show another item's values.
        user = (User) data.get(position);
        holder.textName.setText(user.getName());
        holder.textLocation.setText(user.getLocation());
        holder.imgView.setImageResource(user.getimage());

        // The same visibility value is applied to both delete and edit, so they are shown or
        // hidden together.
        int visibility = user.getvisibility();
        holder.btnDelete.setVisibility(visibility);
        visibility = user.getvisibility();
        holder.btnEdit.setVisibility(visibility);
        // A new listener is set on each bind, replacing the one left over from the row's previous
        // item.
        holder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mode = ((User)data.get(position)).getcreatedby();
                // Custom chords only show a toast; any other item opens the chord panel in edit
                // mode for that item's name.
                if (mode.equals("cchord")) {
                    Toast.makeText(getContext(), "Chord Edit will be available in next version", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), Activity_Create_Chord_Panel.class);
                    intent.putExtra("songname", ((User)data.get(position)).name);
                    intent.putExtra("editmode", true);
                    getContext().startActivity(intent);
                }
            }
        });

        // Has three branches: custom chords get a confirm-then-cascade delete, "Default" items get
        // a refusal dialog, and everything else gets a confirm-then-delete by song title.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mode = ((User)data.get(position)).getcreatedby();
                if (mode.equals("cchord")) {
                    try {
                        // The database work runs only in the confirm callback, so cancelling the
                        // dialog leaves everything unchanged.
                        SweetAlertDialog sa = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("删除")
                                .setContentText("您确定要删除吗?")
                                .setCancelText("取消")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                        DBController controller = new DBController(getContext());
                                        SQLiteDatabase database = controller.getWritableDatabase();
                                        // Removes the chord's own definition before cleaning up
                                        // the presets that reference it by name.
                                        database.execSQL("delete from custom_chords where string_name = ?", new Object[]{((User)data.get(position)).getName()});
                                        //remove the chord from every preset that uses it; presets left without chords are deleted
                                        try {
                                            database=controller.getWritableDatabase();
                                            // The LIKE pattern matches any preset whose comma list
                                            // contains the name as a substring. A preset matched
                                            // only through a longer name such as "Am7" keeps all
                                            // its chords, so its list is written back unchanged.
                                            Cursor cursor = database.rawQuery("select * from custom_preset where song_chords like ?", new String[]{"%" + ((User)data.get(position)).getName() + "%"});
                                            if(cursor.moveToFirst()){
                                                do{
                                                    Log.d("depanomoly", "raw: " + cursor.getString(2));
                                                    // Column 2 holds the comma-separated chord list, for
                                                    // example "C,Am,G".
                                                    String[] chord_array = cursor.getString(2).split(",");
                                                    String remainingChords = "";
                                                    // Rebuilds the list without the deleted name.
                                                    // Deleting "Am" from "C,Am,G" gives "C,G", and a
                                                    // list of only "Am" gives "".
                                                    for (int a = 0; a < chord_array.length; a++){ //existing chords separated by commas
                                                        String existingchord = chord_array[a];
                                                        if (!existingchord.equals(((User)data.get(position)).getName())) {
                                                            if (remainingChords.equals("")) {
                                                                remainingChords = existingchord;
                                                            } else {
                                                                remainingChords = remainingChords + "," + existingchord;
                                                            }
                                                        }
                                                    }
                                                    // An empty result means the preset held nothing but
                                                    // this chord, so the whole preset row is deleted
                                                    // instead of being left with no chords.
                                                    if (remainingChords.length()==0) {
                                                        //preset with only this chord
                                                        new DBController(getContext()).getWritableDatabase()
                                                                .execSQL("delete from custom_preset where song_chords = ?", new Object[]{cursor.getString(2)});
                                                    } else {
                                                        //preset keeps its remaining chords
                                                        new DBController(getContext()).getWritableDatabase()
                                                                .execSQL("update custom_preset set song_chords = ? where song_chords = ?", new Object[]{remainingChords, cursor.getString(2)});
                                                    }
                                                } while(cursor.moveToNext());
                                            }
                                            // The update and delete statements match on the old
                                            // full chord string, so every preset with an identical
                                            // list is changed together.
                                            cursor.close();
                                        } catch (Exception e) {
                                            Log.d("Exception", "Issue Deleting chord. Message: " + e.getMessage());
                                        }
                                        // Runs whether or not the preset cleanup threw, since that
                                        // exception is caught and logged above.
                                        database.close();
                                        // Removes the item from the adapter's list;
                                        // notifyDataSetChanged then redraws the rows, and the
                                        // dialog switches to its success state.
                                        data.remove(position);
                                        notifyDataSetChanged();
                                            sDialog.setTitleText("已删除!")
                                                    .setContentText("自定义和弦已被删除.")
                                                    .setConfirmText("确定")
                                                    .setConfirmClickListener(null)
                                                    .showCancelButton(false)
                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                        }
                                    });

                            sa.show();
                    } catch (Exception e3) {
                    }
                } else {
                    //delete uncustom scale/chord preset
                    if (((User)data.get(position)).getcreatedby().equals("Default")) {
                        // Default presets are protected; the user only sees an informational
                        // dialog and no delete happens.
                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("未删除!")
                            .setContentText("无法删除默认和弦面板")
                            .setConfirmText("确认")
                            .show();
                    } else {
                        try {
                            SweetAlertDialog dialog = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("删除")
                                    .setContentText("您确定要删除吗?")
                                    .setCancelText("取消")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                DBController controller = new DBController(getContext());
                                                SQLiteDatabase database = controller.getWritableDatabase();
                                                // Presets are identified by song_title, which holds
                                                // the name shown in the row.
                                                database.execSQL("delete from custom_preset where song_title = ?", new Object[]{((User)data.get(position)).getName()});
                                                data.remove(position);
                                                notifyDataSetChanged();
                                            } catch (Exception exc) {
                                            }
                                            // The dialog switches to its success state even if the
                                            // delete above threw, because that exception is
                                            // swallowed.
                                            sDialog.setTitleText("已删除!")
                                                    .setContentText("歌曲和弦面板已被删除。")
                                                    .setConfirmText("确认")
                                                    .setConfirmClickListener(null)
                                                    .showCancelButton(false)
                                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                            }
                                        });
                            dialog.show();
                        } catch (Exception e4) {
                        }
                    }
                }

            }
        });


        return row;
    }

    /**
     * Caches a row's child views so that recycled rows skip repeated lookups; it is created once
     * per inflated row.
     */
    static class UserHolder {

        ImageView imgView;
        TextView textName;
        TextView textLocation;
        TextView btnDelete;
        TextView btnEdit;
    }

    /**
     * Appends a newly created chord as a "cchord" item, so its edit and delete controls follow the
     * custom-chord branches.
     */
    public void refreshdata(String chordName) {
        this.data.add(new User(chordName, "blablabla", "cchord"));
        notifyDataSetChanged();
    }
}
