package com.galleza.hulu.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.main.ui.*;
import com.galleza.hulu.search.ui.SearchMainActivity;
import com.galleza.hulu.thor.ui.*;
import com.galleza.hulu.article.ui.ReadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ZzExploreTest extends HostTestBase {

    private void show(String name, Class<? extends Activity> type, Intent i) {
        try {
            Activity a = open(type, i);
            for (int k = 0; k < 20; k++) step();
            System.out.println("EXPLORE " + name + ": " + texts(a));
        } catch (Throwable t) {
            System.out.println("EXPLORE " + name + " FAILED: " + t);
            t.printStackTrace(System.out);
        }
    }

    private void frag(String name, Fragment f) {
        try {
            AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            for (int k = 0; k < 20; k++) step();
            System.out.println("EXPLORE " + name + ": " + texts(a));
        } catch (Throwable t) {
            System.out.println("EXPLORE " + name + " FAILED: " + t);
            t.printStackTrace(System.out);
        }
    }

    private Intent in(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    @Test
    public void explore() throws Exception {
        show("main0", MainActivity.class, in(MainActivity.class).putExtra("mainPage", 0));
        show("maglist", MagazineListActivity.class, in(MagazineListActivity.class).putExtra("categoryId", "c1").putExtra("categoryName", "人文"));
        show("reslist", ResourceListActivity.class, in(ResourceListActivity.class).putExtra("startType", 3).putExtra("title", "封面故事").putExtra("requestType", 23));
        show("search", SearchMainActivity.class, in(SearchMainActivity.class));
        show("magazine", MagazineActivity.class, in(MagazineActivity.class).putExtra("resourceId", "r102").putExtra("resourceType", 1));
        show("magmain", MagazineMainActivity.class, in(MagazineMainActivity.class).putExtra("resourceId", "r102"));
        show("resource", ResourceActivity.class, in(ResourceActivity.class).putExtra("resourceId", "r401").putExtra("resourceType", 4));
        show("folder", FolderActivity.class, in(FolderActivity.class).putExtra("folderId", "f1"));
        show("subscriber", SubscriberActivity.class, in(SubscriberActivity.class).putExtra("resourceId", "r101").putExtra("resourceType", 1));
        show("browser", BrowserActivity.class, in(BrowserActivity.class).putExtra("title", "T").putExtra("url", "http://127.0.0.1:8092/x"));
        frag("home", new HomeFragment());
        frag("mall", new MallFragment());
        frag("find", new FindFragment());
        try {
            ReadActivity.start(RuntimeEnvironment.getApplication(), "a1", "r101", 1);
            Intent n = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            show("read", ReadActivity.class, n);
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
