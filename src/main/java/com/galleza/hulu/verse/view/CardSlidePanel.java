/*
 * Builds one card view in code and reuses it for every sentence. currentIndex points at the card
 * on top, and showCard refills the views from data and resets the card's transform. onTouchEvent
 * drags the card and, past a quarter of the width, hands off to swipeCard, whose end action
 * advances the index. When the index passes the end of the list, the card hides and touches are
 * ignored until setData or addData supplies more.
 */
package com.galleza.hulu.verse.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galleza.hulu.entity.resource.Sentence;
import com.galleza.hulu.lib.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sentences one card at a time; a sideways swipe throws the card out and shows the next.
 * Tells its listener which card shows, which card was swiped (with the card count) and taps.
 */
public class CardSlidePanel extends FrameLayout {

    /**
     * Holds copies of the supplied lists; currentIndex ranges from 0 to data.size(), and
     * data.size() means every card has been swiped.
     */
    private final List<Sentence> data = new ArrayList<>();
    private int currentIndex;
    private CardSwitchListener cardSwitchListener;

    private LinearLayout cardView;
    private TextView summaryView;
    private TextView sourceView;
    private GestureDetector gestureDetector;
    private float downX;
    /**
     * True while the throw-out animation runs, so touches are dropped and the index cannot advance
     * twice.
     */
    private boolean animating;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int margin = DimenUtil.dpToPx(24);
        int padding = DimenUtil.dpToPx(20);
        cardView = new LinearLayout(context);
        cardView.setOrientation(LinearLayout.VERTICAL);
        cardView.setBackgroundColor(Color.WHITE);
        cardView.setPadding(padding, padding, padding, padding);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(DimenUtil.dpToPx(4));
        }
        summaryView = new TextView(context);
        summaryView.setTextColor(Color.parseColor("#333333"));
        summaryView.setTextSize(17);
        summaryView.setLineSpacing(0, 1.3f);
        cardView.addView(summaryView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        sourceView = new TextView(context);
        sourceView.setTextColor(Color.parseColor("#999999"));
        sourceView.setTextSize(13);
        sourceView.setGravity(Gravity.END);
        LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sourceParams.topMargin = DimenUtil.dpToPx(16);
        cardView.addView(sourceView, sourceParams);
        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        cardParams.setMargins(margin, margin, margin, margin);
        addView(cardView, cardParams);
        // Hidden until setData shows a first card.
        cardView.setVisibility(GONE);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (cardSwitchListener != null && currentIndex < data.size()) {
                    cardSwitchListener.onCardClick(cardView, currentIndex);
                }
                return true;
            }
        });
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    /**
     * Replaces the cards and shows the first one.
     */
    public void setData(List<Sentence> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        currentIndex = 0;
        showCard();
    }

    /**
     * Adds cards after the last one; shows the first new card if every card had been swiped.
     */
    public void addData(List<Sentence> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Measured before appending. With 10 cards and currentIndex 10, adding 5 shows card 10 at
        // once; otherwise the new cards wait their turn.
        boolean allSwiped = currentIndex >= data.size();
        data.addAll(list);
        if (allSwiped) {
            showCard();
        }
    }

    private void showCard() {
        // Reset first, because the card arrives here still offset and rotated from the throw or a
        // drag.
        cardView.setTranslationX(0);
        cardView.setRotation(0);
        if (currentIndex >= data.size()) {
            cardView.setVisibility(GONE);
            return;
        }
        Sentence sentence = data.get(currentIndex);
        summaryView.setText(sentence.getSummary());
        // A null or empty source hides the line, so the card shows only the sentence.
        if (TextUtils.isEmpty(sentence.getSourceName())) {
            sourceView.setVisibility(GONE);
        } else {
            sourceView.setVisibility(VISIBLE);
            sourceView.setText("源自" + sentence.getSourceName());
        }
        cardView.setVisibility(VISIBLE);
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardShown(currentIndex);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event keeps children from consuming touches, so the panel itself
        // drives both drag and tap.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without acting swallows the gesture while animating or when no card is
        // left.
        if (animating || currentIndex >= data.size()) {
            return true;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                cardView.setTranslationX(dx);
                // Rotation grows with the drag: on a 1080 px wide panel, dragging 540 px tilts the
                // card 7.5 degrees.
                cardView.setRotation(dx / getWidth() * 15);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = event.getX() - downX;
                // The threshold is a quarter of the width. On 1080 px, a release after more than
                // 270 px throws the card; shorter drags snap back in 150 ms.
                if (Math.abs(moved) > getWidth() / 4f) {
                    // A positive distance means a drag to the right, so the card leaves on the
                    // right.
                    swipeCard(moved > 0);
                } else {
                    cardView.animate().translationX(0).rotation(0).setDuration(150).start();
                }
                break;
        }
        return true;
    }

    private void swipeCard(boolean toRight) {
        animating = true;
        // The card moves one full panel width sideways, keeping its drag rotation, before showCard
        // resets it in the end action.
        cardView.animate().translationX(toRight ? getWidth() : -getWidth()).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        animating = false;
                        // The swiped index and the list size go to the listener before showCard,
                        // so onCardSwiped fires before onCardShown of the next card; total equal
                        // to index plus 1 means the last card is gone.
                        int swiped = currentIndex;
                        currentIndex++;
                        if (cardSwitchListener != null) {
                            cardSwitchListener.onCardSwiped(swiped, data.size());
                        }
                        showCard();
                    }
                }).start();
    }

    public interface CardSwitchListener {
        /**
         * The card at index is now on top.
         */
        void onCardShown(int index);

        /**
         * The card at index was thrown out; total is the number of cards held.
         */
        void onCardSwiped(int index, int total);

        void onCardClick(View cardView, int index);
    }
}
