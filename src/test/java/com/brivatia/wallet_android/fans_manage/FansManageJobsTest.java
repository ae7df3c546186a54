/*
 * Robolectric tests for the fan-management screens, run against a StubServer that setUp starts and
 * signs in and tearDown stops, so each test sees a fresh server. The first test drives
 * FansManagerActivity's list: the reminder switch, the usage page and a drag onto the delete area.
 * The second test feeds three files through a ContentProvider registered for the MediaStore
 * authority and picks one folder's files in PictureSelectActivity. The third test submits two
 * pictures from ConfirmPictureSelectActivity, once with TYPE 1 and once with TYPE 2, and checks
 * the stored objects and server records.
 */
package com.brivatia.wallet_android.fans_manage;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static com.brivatia.wallet_android.me.MeJobsTest.row;
import static com.brivatia.wallet_android.me.MeJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.fans_manage.activity.ConfirmPictureSelectActivity;
import com.brivatia.wallet_android.fans_manage.activity.FansManagerActivity;
import com.brivatia.wallet_android.fans_manage.activity.PictureFoldersActivity;
import com.brivatia.wallet_android.fans_manage.activity.PictureSelectActivity;
import com.brivatia.wallet_android.fans_manage.activity.UsageExplainationActivity;
import com.brivatia.wallet_android.utils.album.AlbumHelper;
import com.brivatia.wallet_android.utils.album.ImageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Fan-management pictures: the grids, the switch, drag to delete; picking pictures from the device; uploading them. */
@RunWith(RobolectricTestRunner.class)
public class FansManageJobsTest {

    /**
     * Each test gets its own server; the tests read its store(), objects(), received list and
     * last() request.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Every test in this class runs as the account that signIn sets up for index 0.
        signIn(server, 0);
    }

    @After
    public void tearDown() {
        // Stopping here lets the next setUp start a server of its own.
        server.stop();
    }


    /**
     * Builds one MotionEvent with equal down and event times and meta state 0, and dispatches it
     * straight to the view rather than through the activity. The event comes from MotionEvent's
     * pool, so it is recycled once it has been dispatched.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void fanManagementShowsBothGridsSwitchesAndDeletesByDrag() {
        // setup() runs create, start and resume, so the list can load before the first wait.
        Activity a = Robolectric.buildActivity(FansManagerActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(5, rv.getAdapter().getItemCount()); // two in use, the add cell, the info, one not in use
        assertEquals("粉丝一群", text(row(rv, 0), R.id.tvHeader));
        assertEquals("旧群", text(row(rv, 4), R.id.tvHeader));
        // With the order in the count comment, positions 0 and 1 are the in-use cells, 2 is the
        // add cell, 3 the info cell and 4 the unused group.
        View body = row(rv, 3);
        assertEquals("248人", text(body, R.id.tvScanCount));
        body.findViewById(R.id.sbChoiceBtn).performClick();
        // The switch counts as done only when the server's hosts record with id 1 has
        // manage_remind set to "1".
        waitFor(() -> "1".equals(server.store().find("hosts", "id", "1").getString("manage_remind"))); // the reminder switched on
        body.findViewById(R.id.llUseExplain).performClick();
        // The intent that the explanation click started is turned into a real activity, so its
        // title can be read.
        Activity tips = Robolectric.buildActivity(UsageExplainationActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("使用说明", text(tips.findViewById(android.R.id.content), R.id.title));

        // drag the first picture onto the delete area at the bottom of the window and let go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The looper has idled before this line, so the holder for position 0 is laid out and has
        // real bounds.
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        // The point is the cell's centre in the recycler's coordinates; for example, a cell at
        // left 0 with width 360 gives x = 180.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        // DOWN goes to the recycler before the long click, so the drag starts from a known touch
        // point.
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        first.findViewById(R.id.rlRoot).performLongClick();
        // The delete area appears as soon as the long press starts, before any movement.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rlDeleteView).getVisibility());
        touch(rv, MotionEvent.ACTION_MOVE, x, y + 10); // the helper takes over the gesture
        // Moving to the root view's height puts the finger at the bottom edge of the window, over
        // the delete area.
        touch(rv, MotionEvent.ACTION_MOVE, x, rv.getRootView().getHeight());
        // Drawing onto an offscreen bitmap runs the recycler's draw pass, and the delete label is
        // asserted only after that pass.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals("松手即可删除", text(a.findViewById(android.R.id.content), R.id.tvDelete));
        // Releasing over the delete area ends the drag there.
        touch(rv, MotionEvent.ACTION_UP, x, rv.getRootView().getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The list drops from 5 rows to 4 once the first in-use group is gone.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // The dragged cell was the manage_codes record with id 1, and that record is now gone from
        // the store.
        assertEquals(null, server.store().find("manage_codes", "id", "1"));
        // The second in-use group has moved up to position 0.
        assertEquals("粉丝二群", text(row(rv, 0), R.id.tvHeader));
    }
    /** A picture file written under the folder and entered in the device's media, as a camera or download would. */
    private File picture(String folder, String name, List<Object[]> media) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder + "/" + name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("picture " + name).getBytes());
        media.add(new Object[]{f.getPath(), f.length(), name});
        return f;
    }

    @Test
    public void pickPicturesFromTheDevicesFoldersAndSelectThem() throws Exception {
        List<Object[]> media = new ArrayList<>();
        picture("Camera", "a.jpg", media);
        picture("Camera", "b.jpg", media);
        picture("Screenshots", "c.png", media);
        // The provider ignores the uri, projection, selection and order, and answers every query
        // with all of the media rows in the order they were added.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME});
                for (Object[] row : media) c.addRow(row);
                return c;
            }

            public boolean onCreate() { return true; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        ReflectionHelpers.setStaticField(AlbumHelper.class, "instance", null); // a helper kept from an earlier test's app
        // MAX_COUNT 9 is the limit shown later in "完成(n/9)", and the empty list means nothing is
        // selected at the start.
        Intent start = new Intent().putExtra("MAX_COUNT", 9).putExtra("SELECT_IMAGE_LIST", new ArrayList<ImageBean>());
        Activity select = Robolectric.buildActivity(PictureSelectActivity.class, start).setup().get();
        RecyclerView grid = select.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null);
        // Which folder opens first is not fixed, so its title is recorded and the test then picks
        // the other folder.
        String shown = text(select.findViewById(android.R.id.content), R.id.title);

        select.findViewById(R.id.iv_close).performClick();
        Activity folders = Robolectric.buildActivity(PictureFoldersActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        RecyclerView list = folders.findViewById(R.id.recyclerView);
        // The three files are in two folders, Camera and Screenshots.
        assertEquals(2, list.getAdapter().getItemCount());
        // This is the index of the folder that is not shown: if row 0 is "Camera" and "Camera" is
        // shown, other is 1; otherwise it is 0.
        int other = text(row(list, 0), R.id.tvFolderName).equals(shown) ? 1 : 0;
        String name = text(row(list, other), R.id.tvFolderName);
        // Choosing a folder finishes the folder list and moves the picker's title to that folder.
        row(list, other).findViewById(R.id.rlRoot).performClick();
        assertTrue(folders.isFinishing());
        assertEquals(name, text(select.findViewById(android.R.id.content), R.id.title));
        // Camera holds a.jpg and b.jpg, so it has 2 files; Screenshots holds only c.png.
        int n = "Camera".equals(name) ? 2 : 1;
        assertEquals(n, grid.getAdapter().getItemCount());
        for (int i = 0; i < n; i++) row(grid, i).findViewById(R.id.flCheckboxLayout).performClick();
        assertEquals("完成(" + n + "/9)", text(select.findViewById(android.R.id.content), R.id.tvSureBtn));
        select.findViewById(R.id.tvSureBtn).performClick();
        Intent confirm = shadowOf(select).getNextStartedActivity();
        assertEquals(ConfirmPictureSelectActivity.class.getName(), confirm.getComponent().getClassName());
        // The selection reaches the confirm screen as a serializable list extra under the same key
        // that started the picker.
        List<ImageBean> picked = (List<ImageBean>) confirm.getSerializableExtra("SELECT_IMAGE_LIST");
        assertEquals(n, picked.size());
        // The picked path runs through the chosen folder's directory.
        assertTrue(picked.get(0).getPath().contains("/" + name + "/"));
    }
    /**
     * Two Camera pictures are sent first as TYPE 1 and then as TYPE 2, and the upload counts and
     * records of each are checked.
     */
    @Test
    public void uploadEachPictureToStorageThenSubmitThemInOneRequest() throws Exception {
        List<Object[]> media = new ArrayList<>();
        ArrayList<ImageBean> picked = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File f = picture("Camera", name, media);
            picked.add(new ImageBean("Camera", f.length(), name, f.getPath(), true));
        }
        // The pictures are passed in already selected, so the confirm screen can submit them at
        // once.
        Intent intent = new Intent().putExtra("SELECT_IMAGE_LIST", picked).putExtra("MAX_COUNT", 9).putExtra("TYPE", 1);
        Activity a = Robolectric.buildActivity(ConfirmPictureSelectActivity.class, intent).setup().get();
        a.findViewById(R.id.tvSureBtn).performClick();
        waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // There is one stored object per picture, not one combined object.
        assertEquals(2, server.objects().size());
        assertTrue(server.objects().values().stream().anyMatch(b -> new String(b).equals("picture b.jpg")));
        JSONObject added = server.store().find("manage_codes", "name", "b.jpg");
        // The manage_codes record for b.jpg is tied to an upload because its url ends with one of
        // the stored object keys.
        assertTrue(server.objects().keySet().stream().anyMatch(k -> added.getString("url").endsWith(k)));
        // Both pictures are uploaded separately but submitted together: only one appImageUpload
        // request is sent.
        assertEquals(1, server.received.stream().filter(r -> r.path.endsWith("appImageUpload")).count());

        // expressions (TYPE 2) go the same way to the meme upload
        Activity memes = Robolectric.buildActivity(ConfirmPictureSelectActivity.class, intent.putExtra("TYPE", 2)).setup().get();
        // The same intent is reused with TYPE overwritten to 2, so the same two pictures are sent
        // again.
        memes.findViewById(R.id.tvSureBtn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both memes are recorded for user_id "1", with image urls under the bucket's address.
        assertEquals(2, server.store().where("memes", m -> "1".equals(m.getString("user_id")) && m.getString("image_url").startsWith("https://bucket.example/")).size());
    }
}
