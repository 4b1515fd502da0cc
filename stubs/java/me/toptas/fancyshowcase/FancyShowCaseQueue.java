// Stand-in for FancyShowCaseView: shows showcases one after another, each after the previous one closes or is skipped.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {

    private final Queue<FancyShowCaseView> queue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        queue.add(showCaseView);
        return this;
    }

    public void show() {
        FancyShowCaseView next = queue.poll();
        if (next != null) {
            next.setOnFinished(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            next.show();
        }
    }
}
