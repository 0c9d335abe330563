package colors;

import android.animation.ArgbEvaluator;

/** Maps the drawer's slide offset (0 closed, 1 open) to a colour between two. */
public class StatusBarColorEvaluator {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private final int closedColor;
    private final int openColor;

    public StatusBarColorEvaluator(int closedColor, int openColor) {
        this.closedColor = closedColor;
        this.openColor = openColor;
    }

    public int evaluate(float offset) {
        return (Integer) evaluator.evaluate(offset, closedColor, openColor);
    }
}
