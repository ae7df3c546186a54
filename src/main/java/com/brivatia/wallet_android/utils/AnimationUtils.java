/*
 * Runs view animations for one owner: a looping scale pulse and a slow endless spin, each kept in
 * a field so it can be stopped, paused or resumed. It also runs a one-shot shrink-and-drop that
 * then starts the pulse and opens a dialog. Starting either loop first ends the previous one of
 * the same kind, so an instance runs at most one pulse and one spin at once.
 */
package com.brivatia.wallet_android.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class AnimationUtils {
    private ObjectAnimator rorateAnim;
    /**
     * Pulse set started by startTranslation; it is null when stopped.
     */
    private AnimatorSet animatorSet;

    public void startTranslation(View needTranslationView) {
        // Ending first leaves the field null, so the pulse is rebuilt on the given view instead of
        // stacking a second set.
        endTranslation();
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            ObjectAnimator rollLeftAnim = ObjectAnimator.ofFloat(needTranslationView, "scaleX", 1f, 0.7f, 1f);
            rollLeftAnim.setRepeatCount(Animation.INFINITE);

            ObjectAnimator rollRightAnim = ObjectAnimator.ofFloat(needTranslationView, "scaleY", 1f, 0.7f, 1f);
            rollRightAnim.setRepeatCount(Animation.INFINITE);

            // The set's duration applies to both children: each runs 1 to 0.7 to 1 over 3000 ms
            // and repeats forever.
            animatorSet.setDuration(3000);
            animatorSet.setInterpolator(new LinearInterpolator());
            animatorSet.play(rollLeftAnim).with(rollRightAnim);
            animatorSet.start();
        }
    }

    public void endTranslation() {
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.cancel();
            // Nulling the field lets the next start build a fresh set.
            animatorSet = null;
        }
    }

    public void startRotate(View needRotationView) {
        endRotate();
        if (rorateAnim == null) {
            rorateAnim = ObjectAnimator.ofFloat(needRotationView, "rotation", 0f, 360f);
            // One full turn every 50000 ms at constant speed.
            rorateAnim.setDuration(50000);
            rorateAnim.setRepeatCount(Animation.INFINITE);
            rorateAnim.setInterpolator(new LinearInterpolator());
            rorateAnim.start();
        }
    }

    public void endRotate() {
        if (rorateAnim != null) {
            rorateAnim.end();
            rorateAnim.cancel();
            rorateAnim = null;
        }
    }

    /**
     * Pauses whichever loops exist and does nothing when none do; animationResume continues them
     * from the paused point.
     */
    public void animationPause() {
        if (rorateAnim != null) {
            rorateAnim.pause();
        }
        if (animatorSet != null) {
            animatorSet.pause();
        }
    }

    public void animationResume() {
        if (rorateAnim != null) {
            rorateAnim.resume();
        }
        if (animatorSet != null) {
            animatorSet.resume();
        }
    }

    public void startScale(Context context, String count, final View scaleView, final DialogInterface.OnDismissListener dialogDismissInterface) {
        // A local set, not the field, so endTranslation and animationPause cannot stop this
        // one-shot move.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rollLeftAnim = ObjectAnimator.ofFloat(scaleView, "scaleX", 1f, 0f);
        ObjectAnimator rollRightAnim = ObjectAnimator.ofFloat(scaleView, "scaleY", 1f, 0f);
        ObjectAnimator topToBottomAnim = ObjectAnimator.ofFloat(scaleView, "translationY", 0f, 250f);

        // Only this animator has a listener; all three share the set's 2000 ms duration, so its
        // end marks the end of the whole shrink and 250-pixel drop.
        topToBottomAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale and offset are reset before the pulse starts on the same view; context
                // must be an Activity, or the cast for the dialog throws.
                scaleView.setScaleX(1f);
                scaleView.setScaleY(1f);
                scaleView.setTranslationY(0f);
                startTranslation(scaleView);
                //dialog要放在动画执行完成之后
                DialogUtils.showGetFanxSuccessDialog((Activity) context, count, dialogDismissInterface);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(2000);
        animatorSet.play(topToBottomAnim).with(rollLeftAnim).with(rollRightAnim);
        animatorSet.start();
    }

}
