package nc.renaelcrepus.appmanager;

/** Payloads {@link ItemAdapter} passes with partial updates. */
public enum PayloadType {
    LINK,
    UNLINK,
    CHANGE,
    FILTER,
    MOVE,
    COLLAPSED,
    EXPANDED,
    SUB_ITEM,
    ADD_SUB_ITEM,
    REM_SUB_ITEM,
    UNDO
}
