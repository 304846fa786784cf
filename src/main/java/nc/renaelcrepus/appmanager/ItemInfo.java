package nc.renaelcrepus.appmanager;

/**
 * Something offered to the user (a tip dialog or a recommendation card): picked by key among the candidates that
 * are currently worth showing.
 */
public interface ItemInfo {

    /** The id the candidate is scored and stored under. */
    String getKey();

    /** The shown name. */
    String getName();

    /** Extra shown text, "" when there is none. */
    String getLabel();

    /** The tag the item is logged under: its extra text. */
    default String getTag() {
        return getLabel();
    }

    /** The kind of item, which decides how it is shown: its id. */
    default String getType() {
        return getKey();
    }

    /** Whether the item is worth showing now. */
    boolean shouldShow();

    default boolean isValid() {
        return shouldShow();
    }
}
