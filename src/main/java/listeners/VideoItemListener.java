package listeners;

/**
 * The gallery's answer to its list: a long press toggles the selection, a tap opens or toggles.
 */
public interface VideoItemListener {
    void onSelectionToggle(int position);

    void onItemClick(int position);
}
