import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Starts the program as JavaFIBS2001 does and reaches into its parts. */
public class Program {

	static MainFrame start() {
		return new MainFrame();
	}

	static Object get(Object object, String name) throws Exception {
		// getDeclaredField sees only one class, so superclasses are walked for inherited fields.
		// Past Object, the last NoSuchFieldException is thrown.
		for (Class type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}

	// Calls the private method on the event thread, as the program does
	static void call(final Object object, String name, Class type, final Object argument) throws Exception {
		// Unlike get, this searches only the object's own class, and type must equal the declared
		// parameter type.
		final Method method = object.getClass().getDeclaredMethod(name, type);
		method.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				method.invoke(object, argument);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	// Hands server lines to the program's Controller on the event thread
	static void serve(MainFrame frame, final String... lines) throws Exception {
		final Controller controller = (Controller) get(frame, "controller");
		// All lines run in one event-thread task, so no other event is handled between them.
		SwingUtilities.invokeAndWait(() -> {
			for (String line : lines)
				controller.handleLine(line);
		});
	}

	// Clicks the button, then acts on the modal dialog of the given type it opens
	static void answer(final AbstractButton opener, final Class dialogType, final Consumer<Window> action) throws Exception {
		// The timer starts before the click because a modal dialog keeps doClick, and so
		// invokeAndWait, from returning until it closes. The timer still fires meanwhile through
		// the dialog's event loop.
		final Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			for (Window window : Window.getWindows())
				if (dialogType.isInstance(window) && window.isShowing()) {
					// The timer is stopped before the action so the action does not run again on a
					// later tick.
					timer.stop();
					action.accept(window);
				}
		});
		timer.start();
		SwingUtilities.invokeAndWait(() -> opener.doClick());
	}

	// Clicks the dialog's button of the given field name
	static void press(Object dialog, String buttonName) {
		try {
			((AbstractButton) get(dialog, buttonName)).doClick();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
