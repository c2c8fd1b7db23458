/*
 * Stand-in for com.github.florent37.viewanimator.ViewAnimator, which no reachable registry serves:
 * a chain of property animations over the platform's ObjectAnimator. animate() and andAnimate()
 * run together, thenAnimate() starts a step that runs after the previous one. Only the members
 * this app calls.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final List<List<Animator>> steps = new ArrayList<>();

    public static AnimationBuilder animate(View view) {
        return new ViewAnimator().thenAnimate(view);
    }

    private AnimationBuilder thenAnimate(View view) {
        steps.add(new ArrayList<>());
        return new AnimationBuilder(this, view);
    }

    public void start() {
        List<Animator> sequence = new ArrayList<>();
        for (List<Animator> step : steps) {
            AnimatorSet together = new AnimatorSet();
            together.playTogether(step);
            sequence.add(together);
        }
        AnimatorSet all = new AnimatorSet();
        all.playSequentially(sequence);
        all.start();
    }

    public static class AnimationBuilder {
        private final ViewAnimator viewAnimator;
        private final View view;
        private final List<ObjectAnimator> animators = new ArrayList<>();

        private AnimationBuilder(ViewAnimator viewAnimator, View view) {
            this.viewAnimator = viewAnimator;
            this.view = view;
        }

        private AnimationBuilder property(String name, float value) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, name, value);
            animators.add(animator);
            viewAnimator.steps.get(viewAnimator.steps.size() - 1).add(animator);
            return this;
        }

        /** The views here are already laid out when the chain starts, so there is nothing to wait for. */
        public AnimationBuilder waitForHeight() {
            return this;
        }

        public AnimationBuilder translationX(float x) {
            return property("translationX", x);
        }

        public AnimationBuilder alpha(float alpha) {
            return property("alpha", alpha);
        }

        public AnimationBuilder duration(long millis) {
            for (ObjectAnimator animator : animators) animator.setDuration(millis);
            return this;
        }

        public AnimationBuilder andAnimate(View view) {
            return new AnimationBuilder(viewAnimator, view);
        }

        public AnimationBuilder thenAnimate(View view) {
            return viewAnimator.thenAnimate(view);
        }

        public ViewAnimator start() {
            viewAnimator.start();
            return viewAnimator;
        }
    }
}
