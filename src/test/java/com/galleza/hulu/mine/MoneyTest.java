/*
 * Drives balance payment, VIP purchase, coin recharge and membership-card entry for a new user,
 * and checks the result on screen and in UserManager. setBalance writes the balance on the server
 * and waits until the refreshed user reports it, so later dialogs read the new amount. Dialogs and
 * toasts are read back through Robolectric's ShadowDialog and ShadowToast. Each helper looks only
 * at the latest dialog or toast.
 */
package com.galleza.hulu.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.dialog.DialogRecharge;
import com.galleza.hulu.common.dialog.PayConfirmDialog;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.mine.ui.AccountBalanceActivity;
import com.galleza.hulu.mine.ui.MemberCenterActivity;
import com.galleza.hulu.mine.ui.MineAccountActivity;
import com.galleza.hulu.mine.ui.PayBuyRecordActivity;
import com.galleza.hulu.mine.ui.PurchaseHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money: paying from the balance buys a resource, which then shows among my purchases and in my
 * consumption records (a short balance sends me to recharge); paying for VIP or coins through the
 * payment stand-ins is refused and changes nothing; every membership card is refused.
 */
public class MoneyTest extends HostTestBase {

    @Before
    public void signIn() throws Exception {
        signUp("13900000341", "secret1");
    }

    /**
     * Sets the balance on the server, asks UserManager to reload the user, and waits until the
     * cached money equals the requested value. The == on doubles relies on the server returning
     * the same value; 20 and 12.5 are exact in binary.
     */
    private void setBalance(final double money) throws Exception {
        server.setBalance(UserManager.getInstance().getUserId(), money);
        UserManager.getInstance().refreshUser();
        waitFor("balance " + money, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getUser().getMoney() == money;
            }
        });
    }

    /**
     * Shows the confirm sheet for the model and returns the newest dialog, taken to be that sheet.
     * The cast needs the activity to be a BaseActivity.
     */
    private static Dialog payFromBalance(Activity on, PayModel model) {
        new PayConfirmDialog((com.galleza.hulu.common.BaseActivity) on).show(model, model.getName());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Compares against only the newest toast, so a later toast replaces the one being waited for.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor("toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Returns false while there is no dialog or no android.R.id.message view yet, so the wait
     * keeps polling instead of throwing.
     */
    private static void waitForDialogMessage(final String text) throws Exception {
        waitFor("dialog " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView message = d == null ? null : (TextView) d.findViewById(android.R.id.message);
                return message != null && text.equals(message.getText().toString());
            }
        });
    }

    @Test
    public void payFromBalanceShowsInPurchasesAndRecords() throws Exception {
        // 20 covers the first price of 19.9 but not the second of 29.9, which drives the
        // short-balance case below.
        setBalance(20);
        BuyResourceActivity bought = open(BuyResourceActivity.class);
        Dialog sheet = payFromBalance(bought, new PayModel(0, "周末读书会", "", 29, 19.9, "r401"));
        assertEquals("余额支付", ((TextView) sheet.findViewById(R.id.rb_account_dialog_remove)).getText().toString());
        // With enough balance the option reads 余额支付; clicking it buys r401, and the 购买成功 toast
        // marks the purchase as done before the lists are checked.
        sheet.findViewById(R.id.rb_account_dialog_remove).performClick();
        waitForToast("购买成功");

        // The bought resource must show on three screens: purchases, the records screen opened
        // with type 2, and this user's purchase history.
        waitForText(open(BuyResourceActivity.class), "周末读书会");
        waitForText(open(PayBuyRecordActivity.class, new Intent().putExtra("type", 2)), "周末读书会");
        waitForText(open(PurchaseHistoryActivity.class,
                new Intent().putExtra("userId", UserManager.getInstance().getUserId())), "周末读书会");

        // After the first buy the balance is 20 − 19.9 = 0.1, below 29.9, so the sheet says 余额不足
        // and the same option starts AccountBalanceActivity.
        sheet = payFromBalance(bought, new PayModel(0, "创业笔记", "", 29, 29.9, "r402"));
        assertEquals("余额不足", ((TextView) sheet.findViewById(R.id.tv_account_dialog_desc)).getText().toString());
        sheet.findViewById(R.id.rb_account_dialog_remove).performClick();
        assertEquals(AccountBalanceActivity.class.getName(),
                shadowOf(bought).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipPaymentIsRefusedAndMembershipStaysUnpaid() throws Exception {
        MemberCenterActivity center = open(MemberCenterActivity.class);
        waitForText(center, "月度会员");
        RecyclerView packages = center.findViewById(R.id.rv_member_center);
        // Tapping the pay button of the 月度会员 row opens a pay dialog, which is read after step().
        ListItems.tap(packages, ListItems.find(packages, "月度会员", R.id.rb_book_member_pay));
        step();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_dialog_pay_ali).performClick();
        // The Alipay choice ends in a network-error dialog; the user stays non-VIP and the center
        // still offers 开通VIP会员.
        waitForDialogMessage("网络连接出错");
        assertFalse(UserManager.getInstance().isValid());
        assertTrue(texts(center).contains("开通VIP会员"));

        // The agreement toggle sits at the end of the list, so the list is scrolled there and
        // stepped before the click. After that click, the next purchase tap shows the 请同意 toast
        // instead of a pay dialog.
        packages.scrollToPosition(packages.getAdapter().getItemCount() - 1);
        step();
        center.findViewById(R.id.tv_member_center_agreement).performClick();
        ListItems.tap(packages, ListItems.find(packages, "月度会员", R.id.rb_book_member_pay));
        step();
        assertEquals("请同意《阅享会服务使用协议》", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeIsRefusedAndBalanceStays() throws Exception {
        setBalance(12.5);
        MineAccountActivity account = open(MineAccountActivity.class);
        // 12.5 shows with two decimals as 12.50 on the account screen.
        waitForText(account, "12.50");
        account.findViewById(R.id.btn_account_recharge).performClick();
        step();
        DialogRecharge recharge = null;
        // The recharge dialog is a fragment; the loop keeps the last DialogRecharge found, and the
        // next line throws a NullPointerException if none was added.
        for (Fragment f : ((FragmentActivity) account).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogRecharge) {
                recharge = (DialogRecharge) f;
            }
        }
        final RecyclerView coins = recharge.getDialog().findViewById(R.id.rv_recharge);
        // Waits for packages to load and for row 0 to be bound, since
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        waitFor("coin packages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return coins.getAdapter().getItemCount() > 0 && coins.findViewHolderForAdapterPosition(0) != null;
            }
        });
        ListItems.tap(coins, coins.findViewHolderForAdapterPosition(0).itemView);
        step();
        ShadowDialog.getLatestDialog().findViewById(R.id.v_dialog_pay_ali).performClick();
        waitForDialogMessage("网络连接出错");
        // Reloads the user after the refused payment so the check reads the server's balance; the
        // 0.001 delta absorbs double rounding.
        UserManager.getInstance().refreshUser();
        step();
        assertEquals(12.5, UserManager.getInstance().getUser().getMoney(), 0.001);
        assertTrue(texts(account).contains("12.50"));
    }

    @Test
    public void membershipCardIsRefused() throws Exception {
        MembershipCardActivity card = open(MembershipCardActivity.class);
        ((android.support.design.widget.TextInputLayout) card.findViewById(R.id.til_membership_card_text))
                .getEditText().setText("8888000011112222");
        card.findViewById(R.id.btn_membership_card_submit).performClick();
        waitForToast("卡号无效");
        assertFalse(card.isFinishing());
    }
}
