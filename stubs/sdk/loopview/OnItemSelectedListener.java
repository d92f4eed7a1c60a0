// Stand-in for the LoopView wheel library's selection callback (library not served by a registry).
package loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
