// Stand-in for FancyShowCaseView: told when a showcase closes, or is skipped because it was shown once already.
package me.toptas.fancyshowcase;

public interface DismissListener {
    void onDismiss(String id);

    void onSkipped(String id);
}
