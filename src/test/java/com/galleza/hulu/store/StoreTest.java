/*
 * Drives the store screens end to end in Robolectric against the server that the base class
 * provides. Each test starts signed out and moves between screens by clicking views and taking the
 * next started intent with follow or followWhenStarted. Network results arrive asynchronously, so
 * the tests poll with waitFor and waitForText. Small helpers find a dialog fragment, the goods
 * list of one store page and the editable field inside a compound view, and they simulate a drag.
 * The shared state is the UserManager singleton, whose login decides whether a store page shows
 * the owner's view or a visitor's.
 */
package com.galleza.hulu.store;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.dialog.DialogCommon;
import com.galleza.hulu.common.dialog.DialogRadioGroup;
import com.galleza.hulu.common.dialog.DialogShareGoods;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.mine.ui.WithdrawalActivity;
import com.galleza.hulu.store.fragment.StoreResourceFragment;
import com.galleza.hulu.store.ui.ResourceStockActivity;
import com.galleza.hulu.store.ui.StoreCategoryActivity;
import com.galleza.hulu.store.ui.StoreCoverActivity;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.store.ui.StoreNameActivity;
import com.galleza.hulu.store.ui.StoreOrderActivity;
import com.galleza.hulu.store.ui.StoreResourcesActivity;
import com.galleza.hulu.store.ui.StoreStartActivity;
import com.galleza.hulu.store.ui.StoreUpdateActivity;
import com.galleza.hulu.thor.ui.ResourceActivity;
import com.http.callback.HttpCallback;
import com.network.request.RequestBuilder;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store (微店) jobs through the app's screens against the stand-in server: opening a store with
 * the wizard, visiting one, the owner's dashboard (with the withdrawal screen) and editing, stocking
 * a resource, sharing it by its link and taking it off the shelf, and the store's orders.
 */
public class StoreTest extends HostTestBase {

    /**
     * Runs before every test so each starts from a signed-out UserManager; tests that need a user
     * sign up or log in themselves.
     */
    @Before
    public void signedOut() {
        UserManager.getInstance().logout("new test");
    }

    @Test
    public void wizardOpensAStoreOfTheUser() throws Exception {
        // A freshly signed-up user has no store yet, which is why the final check expects a store
        // count of exactly one.
        signUp("13900000044", "secret1");
        StoreStartActivity start = open(StoreStartActivity.class);
        start.findViewById(R.id.btn_store_start).performClick();
        Activity name = follow(start);
        ((EditText) name.findViewById(R.id.et_store_name)).setText("新开小店");
        name.findViewById(R.id.btn_store_name_next).performClick();
        // The category screen may be started later than the click, so it is polled for instead of
        // taken at once.
        final StoreCategoryActivity category = (StoreCategoryActivity) followWhenStarted(name);

        category.findViewById(R.id.v_store_category).performClick();
        // The dialog fragment is looked up only after step, giving its pending show a chance to
        // run.
        step();
        final DialogRadioGroup picker = dialog(category, DialogRadioGroup.class);
        ListItems.click((RecyclerView) picker.getDialog().findViewById(R.id.rv_dialog_radio_group), "商业", 0);
        picker.getDialog().findViewById(R.id.tv_dialog_radio_group_confirm).performClick();
        step();
        assertEquals("商业", ((TextView) category.findViewById(R.id.tv_store_category)).getText().toString());
        category.findViewById(R.id.btn_store_category_next).performClick();
        Activity cover = follow(category);
        assertTrue(cover instanceof StoreCoverActivity);
        // A cropped head picture comes back, and next is tapped while it still uploads.
        File picked = new File(cover.getCacheDir(), "head.jpg");
        // Three bytes are enough, because the file only has to exist so that its Uri can stand as
        // the crop output.
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        // onActivityResult is protected on Activity, so it is reached by reflection to deliver the
        // crop result as if the cropper had returned RESULT_OK.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(cover, UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picked)));
        cover.findViewById(R.id.btn_store_cover_next).performClick();
        View head = cover.findViewById(R.id.iv_store_header);
        // The controller's text names the image address, so seeing /files/img shows that the head
        // picture was uploaded and shown.
        waitFor("head uploaded", () -> String.valueOf(((SimpleDraweeView) head).getController()).contains("/files/img"));
        cover.findViewById(R.id.btn_store_cover_next).performClick();
        step();
        // Next is tapped twice more with a step between; followWhenStarted polls until some tap
        // has started the store screen, whichever one it was.
        cover.findViewById(R.id.btn_store_cover_next).performClick();

        StoreMainActivity store = (StoreMainActivity) followWhenStarted(cover);
        waitForText(store, "新开小店");
        assertEquals(1, UserManager.getInstance().getStoreCount());
        assertTrue("store has its head picture", UserManager.getInstance().getUser().getStores().get(0).getDisplayImage().contains("/files/img"));
    }

    @Test
    public void visitorSeesStoreHeaderAndOpensAGoodsRow() throws Exception {
        // Nobody is signed in here, so store s1 is seen as a visitor sees it.
        final StoreMainActivity store = open(StoreMainActivity.class, new Intent().putExtra("storeId", "s1"));
        waitForText(store, "林间书屋");
        waitForText(store, "人文期刊与专栏。");
        for (String tab : new String[]{"全部", "杂志", "故事", "专栏", "音频", "社群", "简介"}) {
            assertTrue(tab, texts(store).contains(tab));
        }
        // The visitor drags the header away, picks the 专栏 tab and taps a row on screen.
        View page = store.findViewById(R.id.sl_store_main);
        // The drag moves the header out of the way so the tab strip and the goods list have room
        // on screen.
        dragUp(page);
        ((ViewGroup) ((ViewGroup) page.findViewById(R.id.tl_store_main)).getChildAt(0)).getChildAt(3).performClick();
        // The pager slides to the page as frames are drawn; the host draws none by itself.
        for (int i = 0; i < 2; i++) {
            // Two passes, each running pending work and then drawing the whole window into an
            // offscreen bitmap of the same size.
            step();
            View screen = store.getWindow().getDecorView();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // The page with resourceType 4 is the one that the visibility check below expects to be
        // showing after the tab tap.
        RecyclerView list = goods(store, 4);
        View row = ListItems.find(list, "周末读书会", 0);
        Rect shown = new Rect();
        // An off-screen row gives false or an empty rectangle here, so this fails if the pager
        // never slid to the page.
        assertTrue("row on screen", row.getGlobalVisibleRect(shown) && !shown.isEmpty());
        ListItems.tap(list, row);
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(ResourceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r401", next.getStringExtra("resourceId"));
    }

    /**
     * Searches two levels, the activity's fragments and each one's child fragments. It returns the
     * RecyclerView of the first StoreResourceFragment whose resourceType argument matches, or null
     * when none is attached.
     */
    private static RecyclerView goods(StoreMainActivity store, int resourceType) {
        // The pages are the store fragment's own children.
        for (Fragment host : store.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof StoreResourceFragment && f.getArguments().getInt("resourceType") == resourceType) {
                    return f.getView().findViewById(R.id.recyclerview);
                }
            }
        }
        return null;
    }

    /** A finger drag from the middle of the view up past its top. */
    private static void dragUp(View view) throws Exception {
        // All four events share one down time and are spaced 20 ms apart, the last at now + 60.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // For a view 800 high, y goes 400, 360, -2400, -2400: a short move first, then a jump far
        // past the top, where the finger lifts.
        float[] ys = {y, y - 40, -view.getHeight() * 3, -view.getHeight() * 3};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + 20 * i, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            // recycle hands the obtained event back to the pool once it has been dispatched.
            event.recycle();
        }
        step();
    }

    @Test
    public void ownerSeesDashboardEditsStoreAndOpensWithdrawal() throws Exception {
        // Signed in as this account, the store page offers the tabs and buttons that the visitor
        // test does not use.
        login("13800000001");
        StoreMainActivity store = open(StoreMainActivity.class, new Intent().putExtra("storeId", "s1"));
        waitForText(store, "林间书屋");
        // The tab views are children of the strip's first child; index 1 opens the page whose
        // figures are awaited next.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) store.findViewById(R.id.tl_store_main)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        waitForText(store, "昨日 0");

        store.findViewById(R.id.tv_store_draw_money).performClick();
        assertTrue(follow(store) instanceof WithdrawalActivity);

        // Back on the first tab, where the edit button lives.
        tabs.getChildAt(0).performClick();
        step();
        store.findViewById(R.id.rb_store_user_edit).performClick();
        final StoreUpdateActivity edit = (StoreUpdateActivity) follow(store);
        // The form is edited only once the stored name has loaded into it.
        waitFor("store in the form", () -> texts(edit).contains("林间书屋"));
        // setField also copes with a name field that wraps its EditText inside a layout.
        setField(edit, R.id.et_update_store_name, "林间书屋二号");
        edit.findViewById(R.id.save).performClick();
        waitFor("saved", edit::isFinishing);
        // A fresh store page shows the name as the server returns it, proving the save reached the
        // server and not just the screen.
        StoreMainActivity again = open(StoreMainActivity.class, new Intent().putExtra("storeId", "s1"));
        waitForText(again, "林间书屋二号");
    }

    @Test
    public void ownerStocksAResourceSharesItAndTakesItOffTheShelf() throws Exception {
        login("13800000001");
        // Opens the stock screen for resource r801, of type 8, in store s1.
        Intent intent = new Intent().putExtra("storeId", "s1").putExtra("resourceType", 8).putExtra("resourceId", "r801");
        ResourceStockActivity stock = open(ResourceStockActivity.class, intent);
        waitForText(stock, "睡前十分钟");
        stock.findViewById(R.id.tv_stock_submit).performClick();
        // The share dialog appearing is what the test takes as the sign that the submit went
        // through.
        waitFor("share dialog", () -> dialog(stock, DialogShareGoods.class) != null);

        final StoreResourcesActivity goods = open(StoreResourcesActivity.class, new Intent().putExtra("storeId", "s1"));
        waitForText(goods, "睡前十分钟");
        RecyclerView rv = goods.findViewById(R.id.rv_simple_list);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_srote_resource_share).performClick();
        waitFor("share sheet", () -> dialog(goods, DialogShareResource.class) != null);
        dialog(goods, DialogShareResource.class).getDialog().findViewById(R.id.tv_dialog_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) goods.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries both the resource id, r801, and the store id, s1.
        assertEquals("http://share.example/resource/r801?storeId=s1", clipboard.getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_srote_resource_operate).performClick();
        waitFor("confirm dialog", () -> dialog(goods, DialogCommon.class) != null);
        // Confirming takes the resource off the shelf; the reopened list must then show the
        // off-shelf status text.
        dialog(goods, DialogCommon.class).getDialog().findViewById(R.id.tv_common_confirm).performClick();
        step();

        StoreResourcesActivity reopened = open(StoreResourcesActivity.class, new Intent().putExtra("storeId", "s1"));
        waitForText(reopened, "睡前十分钟");
        assertTrue(texts(reopened).toString(), texts(reopened).contains("状态：已下架"));
    }

    @Test
    public void ownerSeesAnOrderOfHisStore() throws Exception {
        signUp("13900000050", "secret1");
        // The buyer gets a balance so that the payBuy call below can be paid.
        server.setBalance(UserManager.getInstance().getUserId(), 100);
        final boolean[] bought = new boolean[1];
        // The purchase is made directly through the request API, not the screens; only a response
        // sets the flag, so after a failure the wait never succeeds.
        RequestBuilder.getInstance().api("payBuy").param("payType", 1).param("resourceId", "r401").callback(new HttpCallback() {
            @Override
            public void onResponse(String response) {
                bought[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }).execute();
        waitFor("purchase", () -> bought[0]);
        // The buyer signs out so the store owner can sign in on the same UserManager.
        UserManager.getInstance().logout("test");

        login("13800000001");
        StoreOrderActivity orders = open(StoreOrderActivity.class, new Intent().putExtra("storeId", "s1"));
        waitForText(orders, "周末读书会");
        // The buyer is listed under a name ending in the last four digits of the sign-up number,
        // 0050.
        assertTrue(texts(orders).toString(), texts(orders).contains("用户0050"));
    }

    /**
     * All owner logins share one password, and login completes asynchronously, so isLoggedIn is
     * polled.
     */
    private static void login(String phone) throws Exception {
        UserManager.getInstance().login(phone, "hulu1234");
        waitFor("login of " + phone, () -> UserManager.getInstance().isLoggedIn());
    }

    private static Activity followWhenStarted(final Activity from) throws Exception {
        // peekNextStartedActivity looks at the intent without consuming it, so follow can still
        // take it afterwards.
        waitFor("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Returns the first fragment of the given type in the activity's own manager, or null,
        // which lets waitFor poll until a dialog appears.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    private static void setField(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        // A view that is not an EditText is searched depth-first for one inside it.
        EditText edit = field instanceof EditText ? (EditText) field : findEdit((ViewGroup) field);
        edit.setText(text);
    }

    private static EditText findEdit(ViewGroup group) {
        // Children are checked in order, the first EditText found is returned, and null means the
        // subtree holds none; a matching child group is searched twice, once to test and once to
        // return.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup && findEdit((ViewGroup) child) != null) {
                return findEdit((ViewGroup) child);
            }
        }
        return null;
    }
}
