/*
 * Lists audio recordings in a RecyclerView and plays the tapped one in a dialog with previous,
 * next, play/pause and a seek bar. Binding a row wires two actions: an options popup that shares
 * the file or adds it to the favorites Database, and a row tap that opens the player dialog. A
 * single MediaPlayer field, mp, serves every row; playAudio releases the old player before
 * preparing the next one, and dismissing the dialog releases it too. Previous and next step
 * through listItems and wrap around at either end. A callback repeats once a second to update the
 * elapsed time and seek bar for as long as the player it was started for is still current.
 */
package com.teldelio.opusplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
    private List<ListItem> listItems;
    /**
     * Index of the track now playing in the dialog, or -1 while it is still the tapped row, whose
     * index is the bound position.
     */
    int dynamicPosition;
    /**
     * Must be an Activity, because playAudio casts it to one for runOnUiThread; it is also used
     * for toasts, the popup, the Database and starting the share chooser.
     */
    private Context context;
    /**
     * When set, it is told to refresh after a favorite is added.
     */
    private AdapterInterface adapterInterface;

    /**
     * adapterInterface is only set by the four-argument constructor and stays null here, so adding
     * a favorite from this adapter refreshes no page.
     */
    public ListAdapter(Ads ads, List<ListItem> listItems, Context context) {
        this.listItems = listItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
        dynamicPosition = -1;
        this.ads = ads;

    }

    /**
     * Use this form when another page must refresh after a favorite is inserted.
     */
    public ListAdapter(Ads ads, List<ListItem> listItems, Context context, AdapterInterface adapterInterface) {
        this.listItems = listItems;
        this.context = context;
        this.adapterInterface = adapterInterface;
        inflater = LayoutInflater.from(context);
        dynamicPosition = -1;
        this.ads = ads;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    TextView title;
    TextView desc;
    /**
     * One player for the whole adapter, so starting any track stops whichever was playing.
     */
    MediaPlayer mp;
    SeekBar seekBar;
    /**
     * The most recently created player dialog; playAudio shows or dismisses this one.
     */
    AlertDialog dialogAlert;
    LayoutInflater inflater;
    Ads ads;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ListItem listItem = listItems.get(position);
        holder.name.setText(listItem.getTitle());
        holder.date.setText(listItem.getDate());
        holder.path.setText(listItem.getPath());
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click, anchored to the row's options view.
                final PopupMenu popup = new PopupMenu(context, holder.options);
                popup.inflate(R.menu.options_menu);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.saveto: {
                                String path = listItem.getPath();
                                shareFile(path);
                                return true;
                            }
                            case R.id.fav: {

                                // The interstitial ad is loaded before the favorite is stored.
                                ads.load_interad();
                                Database db = new Database(context);
                                db.insert_audio(listItem.getTitle(), listItem.getDate(), listItem.getPath());
                                if (adapterInterface != null) {
                                    adapterInterface.refreshFragment();
                                }
                                Toast.makeText(context, "Added", Toast.LENGTH_SHORT).show();
                                return true;
                            }

                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });

        // Tapping the row builds a new dialog each time; the player it shows is the shared mp.
        holder.listner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                // Inflated without a parent because the dialog hosts the view.
                final View playerView = inflater.inflate(R.layout.playmodal, null);
                builder.setView(playerView);
                dialogAlert = builder.create();
                // The tapped row is the current track again.
                dynamicPosition = -1;
                ImageButton prev_btn = playerView.findViewById(R.id.prev_btn);
                ImageButton next_btn = playerView.findViewById(R.id.next_btn);
                ImageButton play_pause = playerView.findViewById(R.id.playpause);
                // No explicit show follows, because playAudio shows the dialog when playback
                // starts and dismisses it when it fails.
                playAudio(listItem, playerView);
                prev_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With 5 items and tapped position 0, previous plays index 4 and stores 4;
                        // a second press then takes the else branch and plays 3.
                        if (dynamicPosition == -1) {
                            if (position == 0) {

                                ListItem item = listItems.get(listItems.size() - 1);
                                playAudio(item, playerView);
                                dynamicPosition = listItems.size() - 1;
                            } else {

                                ListItem item = listItems.get(position - 1);
                                playAudio(item, playerView);
                                dynamicPosition = position - 1;
                            }
                        } else {

                            if (dynamicPosition == 0) {

                                ListItem item = listItems.get(listItems.size() - 1);
                                playAudio(item, playerView);
                                dynamicPosition = listItems.size() - 1;
                            } else {

                                ListItem item = listItems.get(dynamicPosition - 1);
                                playAudio(item, playerView);
                                dynamicPosition = dynamicPosition - 1;
                            }


                        }
                    }
                });
                next_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With 5 items and tapped position 4, next wraps to index 0 and stores 0;
                        // later presses count up from dynamicPosition.
                        if (dynamicPosition == -1) {
                            if (position == listItems.size() - 1) {

                                ListItem item = listItems.get(0);
                                playAudio(item, playerView);
                                dynamicPosition = 0;
                            } else {

                                ListItem item = listItems.get(position + 1);
                                playAudio(item, playerView);
                                dynamicPosition = position + 1;
                            }
                        } else {

                            if (dynamicPosition == listItems.size() - 1) {

                                ListItem item = listItems.get(0);
                                playAudio(item, playerView);
                                dynamicPosition = 0;
                            } else {

                                ListItem item = listItems.get(dynamicPosition + 1);
                                playAudio(item, playerView);
                                dynamicPosition = dynamicPosition + 1;
                            }


                        }
                    }
                });
                play_pause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checks the player's actual state, so the icon shows the action the next
                        // tap will perform.
                        if (mp.isPlaying()) {
                            mp.pause();
                            play_pause.setImageResource(R.drawable.ic_baseline_play_arrow_24);
                        } else {
                            mp.start();
                            play_pause.setImageResource(R.drawable.ic_baseline_pause_24);
                        }
                    }
                });

                // Covers every way the dialog closes, so the track stops with it; setting mp to
                // null also ends the per-second updates. Any exception from stop or release is
                // ignored.
                dialogAlert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try {
                            if (mp != null) {
                                mp.stop();
                                mp.release();
                                mp = null;
                            }
                        } catch (Exception e) {

                        }
                    }
                });


            }
        });
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView date;
        public TextView path;
        public TextView options;
        public LinearLayout listner;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            path = itemView.findViewById(R.id.path);
            options = itemView.findViewById(R.id.textViewOptions);
            listner = itemView.findViewById(R.id.recyclerviewItem);


        }
    }

    private void playAudio(ListItem item, View playerView) {
        // These views are looked up on every call because previous and next reuse the same
        // playerView for each new track.
        SeekBar seekBar = playerView.findViewById(R.id.seekbar);
        TextView title = playerView.findViewById(R.id.title);
        TextView desc = playerView.findViewById(R.id.date);
        TextView end_timing = playerView.findViewById(R.id.end_timing);
        TextView start_timing = playerView.findViewById(R.id.start_timing);
        // Stops and releases the previous track first, so two players never sound at once.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }


        mp = new MediaPlayer();

        try {
            mp.setDataSource(item.getPath());


            // prepare blocks the calling thread until the file is ready; any failure here or in
            // setDataSource goes to the catch below.
            mp.prepare();

            mp.start();
            title.setText(item.getTitle());
            desc.setText(item.getDate());

            // getDuration is in milliseconds; 185000 gives seconds 5 and minutes 3, shown as
            // "03:05". Minutes are taken mod 60, so 3725000 also shows "02:05".
            int seconds = (mp.getDuration() / 1000) % 60;
            int minutes = (mp.getDuration() / (1000 * 60)) % 60;

            end_timing.setText(twoDigitString(minutes) + ":" + twoDigitString(seconds));
            // Max and progress are both in whole seconds, so the bar fills when the elapsed time
            // reaches the duration.
            seekBar.setMax(mp.getDuration() / 1000);
            final Handler mHandler = new Handler();
            // Holds the player this callback belongs to, for comparison with mp after mp has been
            // replaced or cleared.
            final MediaPlayer player = mp;

            //Make sure you update Seekbar on UI thread
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The updates serve only this player and end once it is released or replaced.
                    if (mp == player) {
                        // Same minute and second split as the end time, so the two labels can be
                        // compared as text.
                        int mCurrentPosition = mp.getCurrentPosition() / 1000;
                        int seconds = mCurrentPosition % 60;
                        int minutes = (mCurrentPosition / 60) % 60;
                        start_timing.setText(twoDigitString(minutes) + ":" + twoDigitString(seconds));
                        seekBar.setProgress(mCurrentPosition);
                        // When the displayed elapsed time equals the total, start is called again,
                        // which replays a finished track.
                        if (start_timing.getText().equals(end_timing.getText())) {
                            mp.start();
                        }

                        // Reposts itself one second later on the same Handler; the chain stops
                        // once mp no longer equals player.
                        mHandler.postDelayed(this, 1000);
                    }
                }
            });
        } catch (Exception e) {
            // The file cannot be played: its player is released, no dialog is left open with it,
            // and the user is told.
            mp.release();
            mp = null;
            dialogAlert.dismiss();
            Toast.makeText(context, "Cannot play " + item.getTitle(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Prev/next call this again on the same dialog.
        dialogAlert.show();

    }

    /**
     * Pads to two digits: 0 gives "00", 7 gives "07", 42 gives "42".
     */
    private String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    private void shareFile(String path) {
        // Report devices where sharing fails
        try {
            // File path
            File auxFile = new File(path);

            // Create new intent with action send
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            // A missing file sends no intent and shows no message.
            if (new File(path).exists()) {
                shareIntent.setType("text/*");

                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));


                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        "MyApp File Share: " + auxFile.getName());


                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "MyApp File Share: " + auxFile.getName());

                // Create dialog with no default option
                context.startActivity(
                        Intent.createChooser(shareIntent,
                                auxFile.getName()));
            }
        } catch (Exception e) {
            // Any exception while building or starting the chooser ends up here instead of
            // crashing the popup handler.
            Toast.makeText(context, "Sharing is not supported on your device", Toast.LENGTH_SHORT).show();
        }
    }
}
