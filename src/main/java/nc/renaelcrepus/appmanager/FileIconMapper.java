/*
 * Maps a file type string to the drawable resource id of its icon. The type is lower-cased once,
 * then compared in a fixed order against strings from StringDecoder.decode and against the empty
 * string. The first equal key decides the icon, and many keys share one icon, such as the audio or
 * html ones. A type that matches no key gets the unknown-file icon.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.common.R;

public final class FileIconMapper {

    /**
     * Expects a non-null type; a null fileType throws NullPointerException at toLowerCase before
     * any comparison.
     */
    public static final int getIconResource(String fileType) {
        // Lower-casing with the default locale makes the match case-insensitive, so a mixed-case
        // type finds the same icon as its lower-case form, and a key containing upper-case letters
        // could never match.
        String lower = fileType.toLowerCase();
        // Checks run top to bottom and return at the first hit, so if two keys were equal only the
        // earlier icon could be returned; reordering lines can change results.
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_number;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_keynote;
        // Worked case: for an empty fileType, lower is empty, the two checks above compare it with
        // their decoded keys, and if neither is equal this line returns the generic file icon.
        if (lower.equals("")) return R.drawable.svg_file_icon_file;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_html;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_html;
        // This and the other audio lines are separate keys sharing one icon; adding a type to a
        // group means adding another equals check before the final return.
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_html;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_csv;
        // The doc, ppt, xls and html icons are likewise each reached from more than one key in
        // this chain.
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_doc;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_hlp;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_pdf;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_ppt;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_rtf;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_txt;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_xls;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_html;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_zip;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_doc;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_epub;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_html;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_html;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_mobi;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_ppt;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_audio;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_xls;
        if (lower.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) return R.drawable.svg_file_icon_pages;
        // Fallback for any unlisted type; a miss runs every decode call above first, because each
        // check decodes its key anew on every call.
        return R.drawable.svg_file_icon_unknow;
    }
}
