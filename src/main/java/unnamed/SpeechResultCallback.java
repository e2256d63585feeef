/*
 * Handles two kinds of activity results for the search screen, chosen by mode: mode 0 takes a
 * microphone permission answer, and any other mode takes a speech recognition result. Recognised
 * speech that starts with one of a set of spoken prefixes becomes a direct lookup run in a
 * coroutine. Otherwise, the spoken text fills the search box.
 */
package unnamed;

import android.content.Intent;
import android.widget.EditText;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SpeechResultCallback implements ActivityResultListener {
    public final int mode;
    public final SearchActivity activity;

    public SpeechResultCallback(SearchActivity searchActivity, int mode) {
        this.mode = mode;
        this.activity = searchActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Locale locale;
        int mode = this.mode;
        SearchActivity searchActivity = this.activity;
        switch (mode) {
            case 0:
                // A granted permission starts voice search; a denial shows a short toast instead.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int position = SearchActivity.INITIAL_POSITION;
                if (booleanValue) {
                    searchActivity.startVoiceSearch();
                    return;
                }
                LazyValue lazy = Toaster.lazyValue;
                String message = searchActivity.getString(R.string.microphone_permission_denied);
                message.getClass();
                Toaster.show(searchActivity, message, Toast.LENGTH_SHORT);
                return;
            default:
                ResultData resultData = (ResultData) obj;
                int initialPosition = SearchActivity.INITIAL_POSITION;
                resultData.getClass();
                int resultCode = resultData.resultCode;
                // -1 is Activity.RESULT_OK, so a cancelled or failed recognition and a missing
                // intent return quietly without a toast.
                if (resultCode != -1 || resultData.data == null) {
                    return;
                }
                Intent intent = resultData.data;
                ArrayList<String> stringArrayListExtra = intent == null ? null : intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                // Only the first recognition candidate is used; a missing or empty results list
                // leads to the not-recognised toast below.
                String spoken = stringArrayListExtra == null ? null : (String) CollectionExtensions.firstOrNull(stringArrayListExtra);
                if (spoken != null) {
                    locale = Locale.ROOT;
                    // Locale.ROOT keeps the lowercasing independent of the device language, so
                    // prefix and keyword matching behave the same on every device.
                    String lowerCase = spoken.toLowerCase(locale);
                    lowerCase.getClass();
                    String text = lowerCase;
                    // Spoken prefixes that turn the rest of the phrase into a direct lookup
                    for (String prefix : (List<String>) CollectionIndexUtils.listOf(new String[]{"", "", "",
                            "", "", "", "", "", "",
                            "", "", "", "", "", "",
                            "", "", "", "", "", "", "",
                            "", "", "", "", "", "",
                            "", "", "", "",
                            "",
                            "",
                            "",
                            "", "", "",
                            "", "", "", "", "", "", "", "",
                            "", "", "", "",
                            "",
                            "",
                            "", "",
                            "", "",
                            "", "",
                            "", "", "",
                            "", "", "", "",
                            "", "", ""})) {
                        // A prefix must be followed by a space, and the text after that prefix and
                        // space becomes the query.
                        if (StringPrefixUtil.startsWith(text, prefix + " ", false)) {
                            String query = StringFunctions.substringAfter(text, prefix + " ", text);
                            for (String keyword : (List<String>) CollectionIndexUtils.listOf(new String[]{"kana\u0142", "channel", "sender", "canal",
                                    "cha\u00eene", "canale", "", "kan\u00e1l",
                                    "kanava", "film", "movie", "pel\u00edcula", "filme",
                                    "", "elokuva",
                                    "", "",
                                    "", "", "serial", "series", "serie", "s\u00e9rie",
                                    "", "seri\u00e1l", "sarja",
                                    "", "",
                                    "", ""})) {
                                // Each keyword plus a trailing space is removed from the query, so
                                // a remainder of "channel sports one" becomes "sports one".
                                query = StringPrefixUtil.replace(query, keyword + " ", "", false);
                            }
                            String trimmed = StringFunctions.trim(query).toString();
                            // A blank query launches nothing, and the loop moves on to the next
                            // prefix; if no prefix yields a query, the spoken text goes into the
                            // search box.
                            if (!StringFunctions.isBlank(trimmed)) {
                                // Runs the lookup in a coroutine started in the scope obtained for
                                // the activity, then returns so the search box is left unchanged.
                                ContextSwitchKt.launch(LifecycleHelpers.scopeOf(searchActivity), null, null, new TaskCoroutine(null, searchActivity, trimmed), 3);
                                return;
                            }
                        }
                    }
                    // The original spoken text, not the lowercased copy, goes into the box, and
                    // the cursor moves to its end before the list scrolls to the first result.
                    SearchViewBinding binding = searchActivity.binding;
                    if (binding == null) {
                        KotlinChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ((EditText) binding.searchInput).setText(spoken);
                    SearchViewBinding currentBinding = searchActivity.binding;
                    if (currentBinding == null) {
                        KotlinChecks.throwUninitialized("binding");
                        throw null;
                    }
                    ((EditText) currentBinding.searchInput).setSelection(spoken.length());
                    searchActivity.scrollToFirstResult();
                    return;
                }
                LazyValue lazyRef = Toaster.lazyValue;
                String errorMessage = searchActivity.getString(R.string.speech_not_recognized);
                errorMessage.getClass();
                Toaster.show(searchActivity, errorMessage, Toast.LENGTH_SHORT);
                return;
        }
    }
}
