/*
 * Stand-in for BasePopupWindow of razerdp's BasePopup 1.9.x (not served by a registry): a popup
 * over the whole activity (an android.widget.PopupWindow inside) that shows the view the subclass
 * makes in onCreatePopupView. The view from getClickToDismissView closes it when tapped, as does
 * the back key; the show / exit animations from the subclass run on initAnimaView's view (or the
 * whole popup view), and the OnDismissListener is told when it has closed.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View popupView;
    private final PopupWindow popupWindow;
    private OnDismissListener onDismissListener;
    private boolean dismissing;

    public interface OnDismissListener {
        void onDismiss();
    }

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissing = false;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The popup's whole view, usually from createPopupById. */
    public abstract View onCreatePopupView();

    /** The view the show and exit animations run on; null for the whole popup view. */
    public abstract View initAnimaView();

    /** A view of the popup that closes it when tapped (the dimmed area); null for none. */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return popupView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private View animaView() {
        View view = initAnimaView();
        return view != null ? view : popupView;
    }

    /**
     * Shows the popup over the activity's window, anchored at its bottom.
     */
    public void showPopupWindow() {
        if (popupWindow.isShowing()) {
            return;
        }
        View anchor = ((Activity) context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation show = initShowAnimation();
        if (show != null) {
            animaView().startAnimation(show);
        }
    }

    /**
     * Closes the popup, after the exit animation when there is one.
     */
    public void dismiss() {
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation exit = initExitAnimation();
        if (exit == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animaView().startAnimation(exit);
    }
}
