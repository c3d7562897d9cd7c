package common.wear.kit.mvvm.binding;

import android.view.View;

import common.wear.kit.mvvm.binding.command.Command;

import java.util.Locale;

/**
 * Helpers of the generated bindings.
 */
public class BindingHelpers {

    /** Makes a click on the view run the command with the view; the flag is unused. */
    public static void onClickCommand(View view, Command<View> command, boolean throttleFirst) {
        view.setOnClickListener(command == null ? null : command::execute);
    }

    /** A number as at least two digits, for example 5 gives "05". */
    public static String twoDigits(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
