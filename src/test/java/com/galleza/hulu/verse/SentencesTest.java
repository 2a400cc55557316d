/*
 * Drives the quote-card flow under Robolectric. It opens the deck and waits for a known sentence,
 * then taps the share icon and follows the screen that starts. It checks that this screen is the
 * card screen and shows the sentence with its source line. Last, it grants storage permissions,
 * taps save, advances once and expects the saved-to-album toast.
 */
package com.galleza.hulu.verse;

import android.Manifest;
import android.app.Activity;

import com.galleza.hulu.R;
import com.galleza.hulu.host.HostTestBase;
import com.galleza.hulu.verse.ui.SentencesActivity;
import com.galleza.hulu.verse.ui.SentencesShareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quote cards: the card deck shows the server's sentences; sharing the top card opens the card
 * screen, which saves the rendered card to the gallery.
 */
public class SentencesTest extends HostTestBase {

    @Test
    public void topCardOpensShareScreenThatSavesTheImage() throws Exception {
        SentencesActivity deck = open(SentencesActivity.class);
        waitForText(deck, "书中自有黄金屋。");
        deck.findViewById(R.id.iv_sentences_share).performClick();
        Activity card = follow(deck);
        assertTrue(card instanceof SentencesShareActivity);
        assertTrue(texts(card).contains("书中自有黄金屋。"));
        assertTrue(texts(card).contains("源自城市人文"));

        // The permissions are granted on the application only after the card screen is up, just
        // before save, so that the save step finds both storage permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        card.findViewById(R.id.tv_share_save).performClick();
        step();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
