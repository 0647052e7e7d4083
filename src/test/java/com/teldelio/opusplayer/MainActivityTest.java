/*
 * Drives the app under Robolectric: each test makes opus files in the emulated external storage
 * and gives each file a fake media duration, starts MainActivity, then reaches the list and
 * favorites pages through their RecyclerViews. Helpers lay out a list so its rows exist, tap a row
 * to open the player dialog, and pick items from a row's popup menu. AsyncTask work runs inline,
 * while the main looper only moves when a test idles it, so each check follows an idle() that lets
 * posted UI work finish first.
 */
package com.teldelio.opusplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.teldelio.opusplayer.ui.main.FavoritesFragment;
import com.teldelio.opusplayer.ui.main.ListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Runs the app as it starts: MainActivity, its two pages, their rows and the player dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Mar 05 2024, 12:00 UTC.
    private static final long MODIFIED = 1709640000000L;

    /**
     * Emulated external storage root, fetched again in each setUp; addFile resolves every relative
     * path against it, and the list page's scan finds the files placed there.
     */
    private File storage;

    @Before
    public void setUp() {
        // The scan runs at once when ListFragment starts its AsyncTask.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        storage = Environment.getExternalStorageDirectory();
    }

    /**
     * Creates an empty file, making any missing folders first, and stamps it with MODIFIED so each
     * row's date is the fixed Mar 05 2024 the tests expect. The file holds no audio:
     * ShadowMediaPlayer is told this path has a 185000 ms duration and no preparation delay, so a
     * player opened on it reports 185 s, which the dialog shows as 03:05.
     */
    private File addFile(String relativePath) throws Exception {
        File file = new File(storage, relativePath);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(MODIFIED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(185000, 0));
        return file;
    }

    /**
     * Three tracks in different folders and at different depths; tests read titles and paths back
     * from the rows rather than assume the scan lists them in this order.
     */
    private void addThreeTracks() throws Exception {
        addFile("Music/one.opus");
        addFile("Music/album/two.opus");
        addFile("Download/three.opus");
    }

    /**
     * setupActivity takes the activity through create, start and resume; the idle after it lets
     * posted work such as the pages' fragment transactions finish before any check.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock; timed
        // work needs idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView page(MainActivity activity, Class<?> fragmentClass) {
        // Searches the attached fragments by class and returns that page's list; because it throws
        // when none matches, a bare call serves as an assertion that the page exists.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.animalListRecyclerView);
            }
        }
        throw new AssertionError("no page " + fragmentClass.getSimpleName());
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView binds no rows until it is measured and laid out, so the list first gets a
        // fixed 480 by 2000 pixel size; a position still not laid out makes
        // findViewHolderForAdapterPosition return null and this line throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Dialog views are searched from the window's decor view.
     */
    private static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Taps the row and returns the player dialog it opens. */
    private static Dialog play(RecyclerView list, int position) {
        // The tap goes to the row's recyclerviewItem view, the one whose click opens the player,
        // rather than to the row root.
        row(list, position).findViewById(R.id.recyclerviewItem).performClick();
        idle();
        // Returns the newest dialog even when playback fails, so callers check isShowing rather
        // than assume a player opened.
        return ShadowDialog.getLatestDialog();
    }

    private static void chooseOption(RecyclerView list, int position, int itemId) {
        row(list, position).findViewById(R.id.textViewOptions).performClick();
        // The options view opens the popup; ShadowPopupMenu hands back the last popup shown and
        // the listener the adapter set on it, which is then called with the item found by id, as a
        // tap on that item would be.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        // Lets toasts, database writes and page refreshes posted by the choice run.
        idle();
    }

    @Test
    public void startShowsBothPagesWithTheirTitles() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // Exactly two pages, titled from the tab_text_1 and tab_text_2 strings.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.tab_text_1), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(R.string.tab_text_2), pager.getAdapter().getPageTitle(1));
        // page() throws if the fragment is absent, so these calls assert that both pages are
        // attached.
        page(activity, ListFragment.class);
        page(activity, FavoritesFragment.class);

        // Rotation or a restore makes the system create both pages again from their classes.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        page(activity, ListFragment.class);
        page(activity, FavoritesFragment.class);
    }

    @Test
    public void listShowsEachOpusFileInStorage() throws Exception {
        // Of four files only the two ending in lower-case .opus are listed: one sits two folders
        // down, so the scan recurses, while song.mp3 and LOUD.OPUS, whose extension differs in
        // case, are left out.
        File one = addFile("Music/one.opus");
        File two = addFile("Music/album/deeper/two.opus");
        addFile("Music/song.mp3");
        addFile("Music/LOUD.OPUS");

        RecyclerView list = page(start(), ListFragment.class);

        // The first dialog shown is the scan's loading dialog; by now it has been dismissed.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading files", shadowOf(loading).getTitle());
        assertFalse(loading.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row's title, date and path are joined with bars and kept in a set, so the check
        // holds whatever order the scan produced.
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            rows.add(text(row, R.id.title) + "|" + text(row, R.id.date) + "|" + text(row, R.id.path));
        }
        assertEquals(Set.of("one.opus|Mar 05 2024|" + one.getAbsolutePath(),
                "two.opus|Mar 05 2024|" + two.getAbsolutePath()), rows);

        // A scan that ends after its page is gone leaves nothing to show.
        List<Runnable> scans = new ArrayList<>();
        // From here the executor only queues scans, so the next activity's scan does not run
        // during setup.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        // That activity is torn down while its scan is still queued.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // No assertion follows: the test fails only if finishing a scan for a destroyed page
        // throws.
        scans.get(0).run();
        idle();
    }

    @Test
    public void tappingARowPlaysItInTheDialogUntilDismissed() throws Exception {
        addThreeTracks();
        RecyclerView list = page(start(), ListFragment.class);
        // The cast exposes the adapter's mp field, the player behind the open dialog.
        ListAdapter adapter = (ListAdapter) list.getAdapter();

        Dialog dialog = play(list, 1);
        // Kept now because dismissing the dialog clears adapter.mp.
        MediaPlayer player = adapter.mp;

        assertTrue(dialog.isShowing());
        assertEquals(text(row(list, 1), R.id.title), text(dialog, R.id.title));
        assertEquals("Mar 05 2024", text(dialog, R.id.date));
        // 185000 ms from addFile is 3 min 5 s.
        assertEquals("03:05", text(dialog, R.id.end_timing));
        assertTrue(player.isPlaying());

        // Moving the clock 3 s runs the progress updates; 00:03 and a progress of 3 show that the
        // seek bar is set in whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", text(dialog, R.id.start_timing));
        assertEquals(3, ((SeekBar) dialog.findViewById(R.id.seekbar)).getProgress());

        dialog.dismiss();
        idle();
        assertNull(adapter.mp);
        // END is the shadow's state after release, so the dismissal released the player as well as
        // clearing the field.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The progress updates end with their player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A zero next-task time means nothing is left scheduled on the looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // A file that cannot be played opens no player, and the user is told.
        String title = text(row(list, 2), R.id.title);
        // setDataSource on this path now throws the IOException.
        ShadowMediaPlayer.addException(DataSource.toDataSource(text(row(list, 2), R.id.path)),
                new IOException("unreadable"));
        // The newest dialog is not showing, so no player dialog stayed open.
        assertFalse(play(list, 2).isShowing());
        assertEquals("Cannot play " + title, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previousAndNextWrapAndStartFromTheTappedRow() throws Exception {
        addThreeTracks();
        RecyclerView list = page(start(), ListFragment.class);

        Dialog dialog = play(list, 2);
        // Next from the last of three rows wraps to row 0.
        dialog.findViewById(R.id.next_btn).performClick();
        assertEquals(text(row(list, 0), R.id.title), text(dialog, R.id.title));
        dialog.dismiss();

        dialog = play(list, 0);
        // Previous from row 0 wraps to row 2.
        dialog.findViewById(R.id.prev_btn).performClick();
        assertEquals(text(row(list, 2), R.id.title), text(dialog, R.id.title));
        dialog.dismiss();

        // A new tap starts from its own row, not from where the last dialog stepped to.
        dialog = play(list, 1);
        dialog.findViewById(R.id.next_btn).performClick();
        assertEquals(text(row(list, 2), R.id.title), text(dialog, R.id.title));

        // Stepping onto a file that cannot be played closes the player instead of keeping it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(text(row(list, 0), R.id.path)),
                new IOException("unreadable"));
        // Next from row 2 wraps to row 0, whose path now throws.
        dialog.findViewById(R.id.next_btn).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The failed step also leaves the adapter with no player.
        assertNull(((ListAdapter) list.getAdapter()).mp);
    }

    @Test
    public void playPauseButtonPausesResumesAndSwitchesItsImage() throws Exception {
        addThreeTracks();
        RecyclerView list = page(start(), ListFragment.class);
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        // The dialog opens already playing, so the first click pauses.
        ImageButton button = play(list, 0).findViewById(R.id.playpause);

        button.performClick();
        assertFalse(adapter.mp.isPlaying());
        // getCreatedFromResId tells which drawable resource the button now shows.
        assertEquals(R.drawable.ic_baseline_play_arrow_24, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        assertTrue(adapter.mp.isPlaying());
        assertEquals(R.drawable.ic_baseline_pause_24, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareSendsAnExistingFileAndNothingForAMissingOne() throws Exception {
        addFile("Music/one.opus");
        File gone = addFile("Music/gone.opus");
        MainActivity activity = start();
        RecyclerView list = page(activity, ListFragment.class);
        // Scan order is not fixed, so the row showing gone.opus is found by title; with two rows,
        // 1 - goneRow is the other one.
        int goneRow = text(row(list, 0), R.id.title).equals("gone.opus") ? 0 : 1;

        chooseOption(list, 1 - goneRow, R.id.saveto);
        // Sharing starts a chooser wrapping an ACTION_SEND intent whose EXTRA_STREAM is the row's
        // path as a file: URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + text(row(list, 1 - goneRow), R.id.path)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleted after the scan, so its row still shows while the file is gone.
        gone.delete();
        chooseOption(list, goneRow, R.id.saveto);
        // No activity is started for the missing file.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void addingFavoritesStoresThemAndRefreshesTheFavoritesPage() throws Exception {
        addThreeTracks();
        MainActivity activity = start();
        RecyclerView list = page(activity, ListFragment.class);

        // Rows 0 and 2 become favorites, in that order.
        chooseOption(list, 0, R.id.fav);
        chooseOption(list, 2, R.id.fav);

        assertEquals("Added", ShadowToast.getTextOfLatestToast());
        // A new helper on the same database file counts the stored rows.
        assertEquals(2, new Database(activity).get_favorites().getCount());
        RecyclerView favorites = page(activity, FavoritesFragment.class);
        assertEquals(2, favorites.getAdapter().getItemCount());
        // The second favorites row holds list row 2's path, so the refreshed page keeps the order
        // in which favorites were added.
        assertEquals(text(row(list, 2), R.id.path), text(row(favorites, 1), R.id.path));

        // The favorites page's own rows have no page to refresh, but still add.
        chooseOption(favorites, 0, R.id.fav);
        // No uniqueness rule applies, so storing a track that is already a favorite makes a third
        // row.
        assertEquals(3, new Database(activity).get_favorites().getCount());
    }

    @Test
    public void favoritesPageShowsStoredFavoritesAndPlaysThem() throws Exception {
        File one = addFile("Music/one.opus");
        // Stored through the application context before start, so the favorites page reads it when
        // it is first built.
        new Database(RuntimeEnvironment.getApplication())
                .insert_audio("one.opus", "Mar 05 2024", one.getAbsolutePath());

        RecyclerView favorites = page(start(), FavoritesFragment.class);

        assertEquals(1, favorites.getAdapter().getItemCount());
        View row = row(favorites, 0);
        assertEquals("one.opus", text(row, R.id.title));
        assertEquals("Mar 05 2024", text(row, R.id.date));
        assertEquals(one.getAbsolutePath(), text(row, R.id.path));
        Dialog dialog = play(favorites, 0);
        assertEquals("one.opus", text(dialog, R.id.title));
        // The favorite plays the file at its stored path, whose 185000 ms duration gives 03:05.
        assertEquals("03:05", text(dialog, R.id.end_timing));
    }
}
