/*
 * Stacks four full-size children in one FrameLayout: a spinner, an empty panel with a title,
 * subtitle and button, an error text, and the subclass's content. initState shows exactly one of
 * them and sets the rest to GONE. The constructor calls onCreateSuccessView during the superclass
 * construction, so the override runs before the subclass's own fields are initialised and must not
 * use them. The page starts in STATE_LOADING, and the caller switches states and supplies texts
 * and click actions through the setters.
 */
package com.jalrolin.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of four states: loading, empty (texts and a button), error (tap to retry) and the
 * content made by onCreateSuccessView(), which is built at once.
 */
public abstract class LoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOADING, STATE_EMPTY, STATE_ERROR, STATE_SUCCESS
    }

    public interface ClickListener {
        void click();
    }

    private final ProgressBar loadingView;
    private final LinearLayout emptyView;
    private final TextView emptyTitle, emptySubTitle, errorView;
    private final Button emptyButton;
    private final View successView;

    public LoadingPage(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        // The spinner is centred at its own size instead of being stretched.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = new LinearLayout(context);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER);
        emptyTitle = new TextView(context);
        emptyTitle.setTextSize(16);
        emptySubTitle = new TextView(context);
        emptySubTitle.setTextSize(13);
        emptyButton = new Button(context);
        emptyView.addView(emptyTitle);
        emptyView.addView(emptySubTitle);
        emptyView.addView(emptyButton);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setTextSize(15);
        errorView.setText("加载失败，点击重试");
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The content is added last, which puts it on top in drawing order, though only one child
        // is visible at a time.
        successView = onCreateSuccessView();
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Every child starts hidden except the spinner.
        initState(ResultState.STATE_LOADING);
    }

    public abstract View onCreateSuccessView();

    /**
     * This only sets the texts; the panel appears after initState(STATE_EMPTY).
     */
    public void showEmptyBt(String title, String subTitle, String buttonText) {
        emptyTitle.setText(title);
        emptySubTitle.setText(subTitle);
        emptyButton.setText(buttonText);
    }

    /**
     * A later call replaces the earlier listener. The wrapper calls listener without checking it,
     * so it must not be null.
     */
    public void setEmptyClickListener(final ClickListener listener) {
        emptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    public void setErrorClickListener(final ClickListener listener) {
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
    }

    public void initState(ResultState state) {
        // Exactly one child is VISIBLE for each state. GONE also takes the other children out of
        // layout.
        loadingView.setVisibility(state == ResultState.STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(state == ResultState.STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == ResultState.STATE_ERROR ? VISIBLE : GONE);
        successView.setVisibility(state == ResultState.STATE_SUCCESS ? VISIBLE : GONE);
    }
}
