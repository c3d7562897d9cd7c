package common.wear.kit.mvvm.binding.command;

import java.util.function.Consumer;

/**
 * An action that a binding runs, either without an argument or with the one it is given (the
 * clicked view).
 */
public class Command<T> {

    public final Runnable action;

    public final Consumer<T> consumer;

    public Command(Runnable action) {
        this.action = action;
        this.consumer = null;
    }

    public Command(Consumer<T> consumer) {
        this.action = null;
        this.consumer = consumer;
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.accept(parameter);
        } else {
            action.run();
        }
    }
}
