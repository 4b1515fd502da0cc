/*
 * Wraps a SideBar and a hint TextView inflated from one layout. The inner bar's events pass
 * through an internal listener that updates the hint first and then forwards to whichever outside
 * listener is set at that moment, so setOnChooseLetterChangedListener may be called before or
 * after construction.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prinonor.bpm.databinding.ViewHintSideBarBinding;

import java.util.List;

/**
 * A SideBar with a hint: while a letter is touched it is also shown large in tv_hint, which hides
 * again when the finger lifts. Listener and letters are passed on to the SideBar.
 */
public class HintSideBar extends RelativeLayout {

    private ViewHintSideBarBinding binding;
    private SideBar.OnChooseLetterChangedListener onChooseLetterChangedListener;

    public HintSideBar(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so inflation from XML, which uses the two-argument
        // constructor, reaches the same setup.
        this(context, attrs, 0);
    }

    public HintSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToParent true the inflated views become children of this layout, and the
        // binding is the only handle to them.
        binding = ViewHintSideBarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.tvHint.setVisibility(View.GONE);
        binding.sideBar.setOnChooseLetterChangedListener(new SideBar.OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String letter) {
                binding.tvHint.setText(letter);
                binding.tvHint.setVisibility(View.VISIBLE);
                // The outside listener is read at event time and may be null, in which case only
                // the hint reacts.
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onChooseLetter(letter);
                }
            }

            @Override
            public void onNoChooseLetter() {
                // Hidden as soon as the bar reports that the finger lifted or the touch was
                // cancelled.
                binding.tvHint.setVisibility(View.GONE);
                if (onChooseLetterChangedListener != null) {
                    onChooseLetterChangedListener.onNoChooseLetter();
                }
            }
        });
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener onChooseLetterChangedListener) {
        this.onChooseLetterChangedListener = onChooseLetterChangedListener;
    }

    public void setLetters(List<String> letters) {
        binding.sideBar.setLetters(letters);
    }
}
