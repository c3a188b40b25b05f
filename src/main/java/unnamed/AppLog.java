/*
 * Writes formatted messages to the Android log at a chosen level, and every entry point returns
 * false and does nothing while enabled is false. The level helpers all route through logAt, which
 * formats the message and picks a Log method and tag. The Throwable variants first turn the
 * exception into a stack-trace string.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * 日志输出
 */
public final class AppLog {
   public static String altTag = StringDecoder.decode("", "");
   public static boolean enabled = false;
   public static String tag = StringDecoder.decode("", "");

   public static boolean debug(String message, Object... args) {
      return logAt(1, message, args);
   }

   public static boolean error(Throwable throwable) {
      // Checking enabled here avoids building the stack-trace string when logging is off.
      return !enabled ? false : logAt(3, SystemInfoUtils.stackTraceToString(throwable));
   }

   public static boolean errorMessage(String message, Object... args) {
      return logAt(3, message, args);
   }

   public static boolean info(String message, Object... args) {
      return logAt(0, message, args);
   }

   public static boolean infoAlt(String message, Object... args) {
      return logAt(5, message, args);
   }

   // Levels: 0 info, 1 debug, 2 warn, 3 error, 5 info under altTag.
   public static boolean logAt(int level, String message, Object... args) {
      if (!enabled) {
         return false;
      } else {
         if (message == null) {
            message = StringDecoder.decode("", "");
         } else if (args != null && args.length != 0) {
            // Formatting runs only when arguments are given, so a message that contains a literal
            // percent sign and has no arguments is logged unchanged.
            message = String.format(Locale.US, message, args);
         }

         switch (level) {
            case 0:
               Log.i(tag, message);
               break;
            case 1:
               Log.d(tag, message);
               break;
            case 2:
               Log.w(tag, message);
               break;
            case 3:
               Log.e(tag, message);
               break;
            // Level 4 and unknown levels log nothing and return false.
            case 4:
            default:
               return false;
            case 5:
               Log.i(altTag, message);
         }

         return true;
      }
   }

   public static boolean warn(Throwable throwable) {
      return !enabled ? false : logAt(2, SystemInfoUtils.stackTraceToString(throwable));
   }

   public static boolean warnMessage(String message, Object... args) {
      return logAt(2, message, args);
   }
}
