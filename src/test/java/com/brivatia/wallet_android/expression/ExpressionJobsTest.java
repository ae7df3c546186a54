/*
 * Robolectric tests for the expression screens, run against a stub server that setUp starts with
 * seed user 0 logged in and a wallet holding only a user name. The helpers start activities by
 * class, take a pager's page fragment from its adapter, wait until that page's list has an
 * adapter, and lay the list out tall enough to bind its rows. Each test drives clicks, pager moves
 * or text input, then checks item counts, texts, colours and toasts together with the parameters
 * of the last request recorded for an endpoint and rows in the server's store. Images are placed
 * on the server with putObject, and its returned path or URL goes into store rows or intents.
 */
package com.brivatia.wallet_android.expression;

import static com.brivatia.wallet_android.TestHost.text;
import static com.brivatia.wallet_android.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivatia.stubserver.StubServer;
import com.brivatia.wallet_android.R;
import com.brivatia.wallet_android.TestHost;
import com.brivatia.wallet_android.WalletApp;
import com.brivatia.wallet_android.expression.activity.AnchorExpressionActivity;
import com.brivatia.wallet_android.expression.activity.ExpressionDetail2Activity;
import com.brivatia.wallet_android.expression.activity.ExpressionDetailActivity;
import com.brivatia.wallet_android.expression.activity.ImageDetailActivity;
import com.brivatia.wallet_android.expression.activity.MakeExpressionActivity;
import com.brivatia.wallet_android.me.activity.MyInteractionActivity;
import com.brivatia.wallet_android.model.WalletBean;
import com.brivatia.wallet_android.utils.album.ImageBean;
import com.brivatia.wallet_android.utils.image_edit.core.IMGText;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Host expressions, the two detail screens, making an expression, my interactions and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ExpressionJobsTest {

    /**
     * Set anew before each test; tests read recorded requests and store rows from it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestHost.startServer();
        // Seed row 0 is logged in for every test; a test can switch user by logging in again.
        TestHost.logIn(server, 0);
        // The wallet holds only a user name, the name the screens show as the current user.
        WalletBean wallet = new WalletBean();
        wallet.setUser_name("星河旅人");
        WalletApp.getInstance().setWalletInfo(wallet);
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next test's setUp starts another.
        server.stop();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Targets the type's class within the application context; setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The page fragment of the pager under root. */
    static Fragment page(View root, int position) {
        ViewPager vp = root.findViewById(R.id.viewPager);
        // Returns what the pager's FragmentPagerAdapter gives for that position; callers then wait
        // on that fragment's view and list.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(position);
    }

    /** The list of a loaded BaseRecyclerViewFragment page, laid out so that its rows are bound. */
    static RecyclerView list(Fragment f) {
        // The page's view and its list's adapter appear only after the page loads, so both are
        // awaited.
        waitFor(() -> f.getView() != null && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter() != null);
        return laidOut(f.getView().findViewById(R.id.recyclerView));
    }

    static RecyclerView laidOut(RecyclerView rv) {
        // Unspecified specs for width and height, then a fixed 1080 by 20000 layout, so rows well
        // beyond a screen's height are bound.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }


    @Test
    public void hostExpressionsShowTheHottestAndNewestListsAndMineShowsMyOwn() {
        // TYPE 1 with a host id shows that host's expressions in two pages.
        AnchorExpressionActivity host = start(AnchorExpressionActivity.class, new Intent().putExtra("HOST_ID", "1").putExtra("TYPE", 1));
        View root = host.getWindow().getDecorView();
        // Page 1 holds the newest list, which loads first.
        RecyclerView newest = list(page(root, 1));
        waitFor(() -> newest.getAdapter().getItemCount() > 0);
        assertEquals(12, newest.getAdapter().getItemCount());
        // Twelve items come back even though the request asks for up to thirty.
        assertEquals("30", server.last("/mpapi/api/meme/getMemeList").get("size"));
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Moving to page 0 loads the hottest list, which is then laid out again once its items
        // have arrived.
        RecyclerView hottest = list(page(root, 0));
        waitFor(() -> hottest.getAdapter().getItemCount() > 0);
        laidOut(hottest);
        // The last list request is the hottest page's, sent with type "2".
        assertEquals("2", server.last("/mpapi/api/meme/getMemeList").get("type"));
        // Compares every bound row's hot count with the first row's, so the first row must hold
        // the largest count.
        int top = Integer.parseInt(text(hottest.getChildAt(0), R.id.tv_hot));
        for (int i = 1; i < hottest.getChildCount(); i++) {
            assertTrue(top >= Integer.parseInt(text(hottest.getChildAt(i), R.id.tv_hot)));
        }

        // TYPE 2 without a host id shows the user's own expressions under the "my expressions"
        // title.
        AnchorExpressionActivity mine = start(AnchorExpressionActivity.class, new Intent().putExtra("TYPE", 2));
        assertEquals("我的表情", text(mine.getWindow().getDecorView(), R.id.title));
        RecyclerView made = list(page(mine.getWindow().getDecorView(), 0));
        waitFor(() -> made.getAdapter().getItemCount() > 0);
        assertEquals(3, made.getAdapter().getItemCount());
    }

    @Test
    public void expressionDetailReportsFollowShareAndDownloadWithTheirTypeCodes() {
        // Uploads three bytes as the image of meme 5 and stores the returned URL in its row, so
        // the download has a file to fetch.
        server.store().find("memes", "id", "5").put("image_url", server.putObject("meme5.png", new byte[]{1, 2, 3}));
        ExpressionDetailActivity detail = start(ExpressionDetailActivity.class, new Intent().putExtra("ID", "5"));
        View root = detail.getWindow().getDecorView();
        // The provider text is empty until the detail arrives.
        waitFor(() -> text(root, R.id.tv_expression_provider).length() > 0);
        assertEquals("表情提供：晚风", text(root, R.id.tv_expression_provider));
        assertEquals("0", text(root, R.id.tv_expression_follow));
        assertFalse(root.findViewById(R.id.ll_expression_follow).isSelected());

        // The follow, share and download buttons each send a favourite request, with type "1", "3"
        // and "2" respectively, and each raises the count shown under its button.
        root.findViewById(R.id.ll_expression_follow).performClick();
        waitFor(() -> text(root, R.id.tv_expression_follow).equals("1"));
        assertTrue(root.findViewById(R.id.ll_expression_follow).isSelected());
        assertEquals("1", server.last("/mpapi/api/meme/favorite").get("type"));

        root.findViewById(R.id.ll_expression_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_wechat).performClick();
        waitFor(() -> text(root, R.id.tv_expression_share).equals("2"));
        assertEquals("3", server.last("/mpapi/api/meme/favorite").get("type"));

        root.findViewById(R.id.ll_expression_upload).performClick();
        waitFor(() -> text(root, R.id.tv_expression_upload).equals("5"));
        assertEquals("2", server.last("/mpapi/api/meme/favorite").get("type"));
        // A download ends with a toast naming where the image was saved, and the store's download
        // count for meme 5 becomes 5.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        assertEquals("5", server.store().find("memes", "id", "5").getString("download_count"));

        // An unknown id brings the server's not-found toast.
        start(ExpressionDetailActivity.class, new Intent().putExtra("ID", "999"));
        waitFor(() -> "表情不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void expressionDetail2SlicesItsTabsWithoutARequestAndFavouriteReloadsTheHeader() {
        ExpressionDetail2Activity detail = start(ExpressionDetail2Activity.class, new Intent().putExtra("ID", "1").putExtra("HOST_ID", "1"));
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The first child of the grid is the header that holds the original image, the tabs and
        // the favourite button.
        View head = laidOut(grid).getChildAt(0);
        assertEquals("原图：星河旅人", text(head, R.id.tv_origin_img));
        assertEquals(4, grid.getAdapter().getItemCount()); // header and the three made from it, newest tab
        // Request count before the tab clicks; it must not change afterwards.
        int requests = server.received.size();
        CommonTabLayout tabs = head.findViewById(R.id.commonTabLayout);
        // The third tab keeps only the header, since this user made none from this meme.
        tabs.getChildAt(2).performClick();
        assertEquals(1, grid.getAdapter().getItemCount()); // mine: none made by this user
        tabs.getChildAt(0).performClick();
        assertEquals(4, grid.getAdapter().getItemCount());
        // Moving between tabs sends no request, so the tabs filter data already loaded.
        assertEquals(requests, server.received.size());

        head.findViewById(R.id.iv_favorite).performClick();
        // The header is rebound after the favourite, so the wait looks up the icon again on each
        // poll until it shows the loved image.
        waitFor(() -> shadowOf(((ImageView) laidOut(grid).getChildAt(0).findViewById(R.id.iv_favorite)).getDrawable())
                .getCreatedFromResId() == R.mipmap.emoji_btn_loved_normal);
        assertEquals("1", server.last("/mpapi/api/meme/favorite").get("type"));
        // The favourite is sent with type "1" and the header reload asks for extra info on meme 1.
        assertEquals("1", server.last("/mpapi/api/meme/memeExtraInfo").get("memeExtraId"));
    }

    @Test
    public void makeExpressionPutsTheColouredTextOnThePickedImageAndUploadsBoth() throws Exception {
        // A 200 by 100 solid blue JPEG in a temp file acts as the picked image.
        File picked = File.createTempFile("picked", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Row count before making, so the two new rows can be found by position.
        int memes = server.store().table("memes").size();
        MakeExpressionActivity make = start(MakeExpressionActivity.class, new Intent().putExtra("PATH", picked.getPath()).putExtra("HOST_ID", "1"));
        ((EditText) make.findViewById(R.id.et_input)).setText("好耶");
        View root = make.getWindow().getDecorView();
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        list(page(root, 1)).getChildAt(4).findViewById(R.id.sd).performClick(); // the fourth colour
        // The activity's private text field holds the text placed on the image.
        IMGText text = ReflectionHelpers.getField(make, "text");
        assertEquals("好耶", text.getText());
        // The chosen colour swatch sets the text colour to this resource colour.
        assertEquals(make.getResources().getColor(R.color.color_E63E29), text.getColor());

        make.findViewById(R.id.btn).performClick();
        // The activity finishes once both uploads are done.
        waitFor(make::isFinishing);
        JSONArray rows = server.store().table("memes");
        // Two rows are added: first the original image, then the composed one.
        assertEquals(memes + 2, rows.size());
        JSONObject original = rows.getJSONObject(memes);
        JSONObject composed = rows.getJSONObject(memes + 1);
        assertEquals("0", original.getString("parent_id"));
        // The composed row points at the original row as its parent, and the original row has
        // parent "0".
        assertEquals(original.getString("id"), composed.getString("parent_id"));
        assertEquals("好耶", composed.getString("material"));
        for (JSONObject row : new JSONObject[]{original, composed}) {
            String url = row.getString("image_url");
            // Each image URL is cut from "image/" onwards to get the key the server stored the
            // object under.
            assertNotNull(server.object(url.substring(url.indexOf("image/"))));
        }
    }

    @Test
    public void makeExpressionFromAMemeListsItsTextsAndShowsTheTappedOneSelected() throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        // A small real JPEG is placed at the key that follows "image/" so the screen can decode
        // meme 1's image.
        server.store().find("memes", "id", "1").put("image_url", server.putObject("image/meme1.jpg", jpg.toByteArray()));
        // Opening with a meme id instead of a path lists that meme's texts on page 0.
        MakeExpressionActivity make = start(MakeExpressionActivity.class, new Intent().putExtra("ID", "1"));
        RecyclerView texts = list(page(make.getWindow().getDecorView(), 0));
        // Meme 1 has three texts.
        waitFor(() -> texts.getAdapter().getItemCount() == 3);
        int selected = make.getResources().getColor(R.color.color_7f69d8);
        // Tapping a row marks it with the selected colour.
        laidOut(texts).getChildAt(0).findViewById(R.id.ll_root).performClick();
        assertEquals(selected, ((TextView) laidOut(texts).getChildAt(0).findViewById(R.id.tv_text)).getCurrentTextColor());
        texts.getChildAt(1).findViewById(R.id.ll_root).performClick();
        assertEquals(selected, ((TextView) laidOut(texts).getChildAt(1).findViewById(R.id.tv_text)).getCurrentTextColor());
        // Selecting the second row returns the first to the normal colour, so only one row is
        // selected at a time.
        assertEquals(make.getResources().getColor(R.color.color_423a57), ((TextView) texts.getChildAt(0).findViewById(R.id.tv_text)).getCurrentTextColor());
    }

    @Test
    public void makeExpressionShowsTheRefusalOfAUserWithoutWeChat() throws Exception {
        // The uploads are refused for this user, and the screen shows the refusal.
        TestHost.logIn(server, 1); // phone only: the meme calls need WeChat
        File picked = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MakeExpressionActivity make = start(MakeExpressionActivity.class, new Intent().putExtra("PATH", picked.getPath()).putExtra("HOST_ID", "1"));
        make.findViewById(R.id.btn).performClick();
        waitFor(() -> "请先绑定微信".equals(ShadowToast.getTextOfLatestToast()));
        // A refused upload keeps the screen open.
        assertFalse(make.isFinishing());
    }

    @Test
    public void myInteractionsShowMyPostsCommentsCollectionsAndExpressions() {
        MyInteractionActivity mine = start(MyInteractionActivity.class, new Intent());
        View root = mine.getWindow().getDecorView();
        Fragment posts = page(root, 0);
        // The first outer page contains its own pager, whose adapter must exist before its pages
        // can be reached.
        waitFor(() -> posts.getView() != null && ((ViewPager) posts.getView().findViewById(R.id.viewPager)).getAdapter() != null);
        RecyclerView myPosts = list(page(posts.getView(), 0));
        waitFor(() -> myPosts.getAdapter().getItemCount() > 0);
        // Six posts, matching the count shown in the first inner tab's label.
        assertEquals(6, myPosts.getAdapter().getItemCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) posts.getView().findViewById(R.id.slideTabLayout)).getChildAt(0);
        assertEquals("发帖 6", ((TextView) strip.getChildAt(0)).getText().toString());
        ((ViewPager) posts.getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        // The inner page at index 2 is the collections list, with two items.
        RecyclerView collected = list(page(posts.getView(), 2));
        waitFor(() -> collected.getAdapter().getItemCount() > 0);
        assertEquals(2, collected.getAdapter().getItemCount());

        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second outer page holds the expression lists, with the user's made expressions
        // first.
        Fragment expressions = page(root, 1);
        waitFor(() -> expressions.getView() != null && ((ViewPager) expressions.getView().findViewById(R.id.viewPager)).getAdapter() != null);
        RecyclerView made = list(page(expressions.getView(), 0));
        waitFor(() -> made.getAdapter().getItemCount() > 0);
        assertEquals(3, made.getAdapter().getItemCount());
        // The last request for the user's expressions was sent with type "1".
        assertEquals("1", server.last("/mpapi/api/meme/myMeme").get("type"));
    }

    @Test
    public void imageDetailShowsTheImagesOneByOneAndATapCloses() {
        ArrayList<ImageBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImageBean image = new ImageBean();
            // putObject returns the path that each image bean then loads.
            image.setPath(server.putObject("i" + i + ".png", new byte[]{(byte) i}));
            images.add(image);
        }
        // CURRENT_PAGE is zero-based, while the title counts from one, so page 1 reads "2/3".
        ImageDetailActivity viewer = start(ImageDetailActivity.class, new Intent().putExtra("IMAGE_BEAN", images).putExtra("CURRENT_PAGE", 1));
        View root = viewer.getWindow().getDecorView();
        assertEquals("2/3", text(root, R.id.tv_image_title));
        assertEquals(1, ((ViewPager) root.findViewById(R.id.viewPager)).getCurrentItem());
        ((ViewPager) root.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Moving the pager updates the title.
        assertEquals("3/3", text(root, R.id.tv_image_title));

        Fragment third = page(root, 2);
        waitFor(() -> third.getView() != null);
        View photo = third.getView().findViewById(R.id.image);
        // A down and an up at the same point, 50 ms apart, form a tap on the photo.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advances the main looper's clock by a second so any delayed handling of the tap runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }
}
