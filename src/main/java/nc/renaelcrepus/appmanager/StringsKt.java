package nc.renaelcrepus.appmanager;

/** Kotlin's text helpers (kotlin.text.StringsKt) under another name; all members live in {@link StringOps}. */
public final class StringsKt extends StringOps {

    private StringsKt() {
    }
}
