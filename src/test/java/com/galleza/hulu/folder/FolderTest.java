/*
 * Drives the folder screens as a signed-in user and waits on toasts and visible texts, since
 * server answers arrive asynchronously. The first test creates a folder holding article a2, finds
 * it among my folders, opens it by tapping the row and removes that article through its menu. The
 * second logs into an existing account, moves an article from folder f1 to the folder picked in
 * DialogFolderList, renames that folder f2, checks that a folder which does not load can still be
 * closed, and reopens f2 to find the new name and the moved article.
 */
package com.galleza.hulu.folder;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galleza.hulu.R;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.dialog.DialogFolderArticle;
import com.galleza.hulu.common.dialog.DialogFolderList;
import com.galleza.hulu.host.AppHost;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.host.ListItems;
import com.galleza.hulu.mine.ui.MyFolderActivity;
import com.galleza.hulu.thor.ui.FolderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Managing my folders: a folder created from an article holds that article, shows among my folders
 * and opens; its owner removes or moves an article through the article's menu and renames a folder.
 */
public class FolderTest extends HostTestBase {

    @Test
    public void createFolderWithArticleThenRemoveIt() throws Exception {
        // Signing up makes the new account the folder's owner.
        signUp("13900000301", "secret1");
        Intent intent = new Intent().putExtra("articleId", "a2").putExtra("coverImage", "");
        final FolderCreateActivity create = open(FolderCreateActivity.class, intent);
        ((EditText) create.findViewById(R.id.et_folder_create_name)).setText("通勤读物");
        create.findViewById(R.id.save).performClick();
        // Creation counts as done once the form finishes itself.
        waitFor("folder created", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });

        // My folders are listed for the signed-in user's id.
        intent = new Intent().putExtra("userId", UserManager.getInstance().getUserId());
        MyFolderActivity mine = open(MyFolderActivity.class, intent);
        waitForText(mine, "通勤读物");
        RecyclerView rows = mine.findViewById(R.id.recyclerview);
        ListItems.tap(rows, ListItems.find(rows, "通勤读物", 0));
        final FolderActivity folder = (FolderActivity) follow(mine);
        waitForText(folder, "通勤读物");
        // The article row's more button opens a DialogFolderArticle, found by the helper below.
        ListItems.click((RecyclerView) folder.findViewById(R.id.rv_folder_content), "城市人文第1期 文章2",
                R.id.btn_multiple_resource_more);
        dialog(folder, DialogFolderArticle.class).findViewById(R.id.tv_dialog_article_delete).performClick();
        waitFor("article removed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the toast and the row to be gone from the folder's texts.
                return "已删除".equals(ShadowToast.getTextOfLatestToast()) && !texts(folder).contains("城市人文第1期 文章2");
            }
        });
    }

    @Test
    public void moveArticleToMyOtherFolderAndRenameIt() throws Exception {
        // Auth before login, so the wait below ends once login has replaced it.
        final String before = UserManager.getInstance().getSignedAuth();
        UserManager.getInstance().login("13800000001", "hulu1234");
        waitFor("login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.equals(UserManager.getInstance().getSignedAuth());
            }
        });
        final FolderActivity folder = open(FolderActivity.class, new Intent().putExtra("folderId", "f1"));
        ListItems.click((RecyclerView) folder.findViewById(R.id.rv_folder_content), "城市人文第2期 文章1",
                R.id.btn_multiple_resource_more);
        // Remove here opens a folder picker rather than deleting; step() lets the picker fragment
        // show.
        dialog(folder, DialogFolderArticle.class).findViewById(R.id.tv_dialog_article_remove).performClick();
        step();
        final Dialog picker = dialog(folder, DialogFolderList.class);
        RecyclerView folders = picker.findViewById(R.id.rv_folder_list);
        // My folders load into the picker asynchronously, so the test waits for the target name
        // before tapping it.
        waitFor("my folders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppHost.visibleTexts(picker.getWindow().getDecorView()).contains("私藏");
            }
        });
        ListItems.tap(folders, ListItems.find(folders, "私藏", 0));
        // Confirming the picked folder moves the article; the toast and the row leaving f1 show
        // it.
        picker.findViewById(R.id.tv_folder_list_confirm).performClick();
        waitFor("article moved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已移动".equals(ShadowToast.getTextOfLatestToast()) && !texts(folder).contains("城市人文第2期 文章1");
            }
        });

        // f2 is the folder the article moved to; the form waits until its current name has loaded
        // before editing.
        final FolderUpdateActivity edit = open(FolderUpdateActivity.class, new Intent().putExtra("folderId", "f2"));
        waitForText(edit, "私藏");
        ((EditText) edit.findViewById(R.id.et_folder_update_name)).setText("私藏好文");
        edit.findViewById(R.id.save).performClick();
        waitFor("folder saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        // A folder that doesn't load leaves nothing to save, and closing the form just leaves it.
        FolderUpdateActivity gone = open(FolderUpdateActivity.class, new Intent().putExtra("folderId", "f404"));
        // Closing finishes the form at once, with nothing saved.
        gone.findViewById(R.id.close).performClick();
        assertTrue(gone.isFinishing());
        // Reopening f2 must show the new name, and the lookup checks the moved article is listed
        // there.
        FolderActivity other = open(FolderActivity.class, new Intent().putExtra("folderId", "f2"));
        waitForText(other, "私藏好文");
        ListItems.find((RecyclerView) other.findViewById(R.id.rv_folder_content), "城市人文第2期 文章1", 0);
    }

    /**
     * Finds the shown dialog of a DialogFragment type on the activity.
     */
    private static Dialog dialog(FragmentActivity on, Class<? extends DialogFragment> type) throws Exception {
        // step() first so a dialog shown by the last click is attached.
        step();
        for (Fragment f : on.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type is returned.
            if (type.isInstance(f)) {
                return ((DialogFragment) f).getDialog();
            }
        }
        // No such fragment fails the test with the type's name.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
