/*
 * Computes hex digests: hashFile streams a file through a MessageDigest, while getSignatureHash
 * asks PackageManager, through a method found by reflection, about the app's own package and waits
 * for a proxy callback to deliver the result. The caller holds a ReentrantLock while starting the
 * request and releases it inside the condition wait; the callback stores the hash and signals
 * under the same lock, so the caller sees the value once the wait returns. Both results go through
 * BigInteger, so leading zero digits are dropped.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object SignatureHasher {
  @JvmField
  val tag: String = SignatureHasher::class.java.simpleName
  @JvmField
  val digestAlgorithm: String = StringDecoder.decode(
    "",
    ""
  )

  /**
   * Each entry is Base64 text that getSignatureHash parses into a certificate and passes in the
   * request list.
   */
  @JvmField
  val certificates: Array<String> = arrayOf(StringDecoder.decode(
    "",
    ""), StringDecoder.decode(
    "",
    "")
  )

  @JvmStatic
  fun getTag(): String {
    return tag
  }

  @JvmStatic
  @Throws(Exception::class)
  fun hashPath(path: String): String {
    return hashFile(File(path))
  }

  @JvmStatic
  @Throws(CertificateException::class)
  fun getSignatureHash(context: Context, timeout: Long?): String? {
    // Certificate parsing runs before the try block, so a bad entry throws to the caller instead
    // of returning null.
    val certificateFactory = CertificateFactory.getInstance(StringDecoder.decode(
      "",
      ""))
    val list = certificates.map {
      certificateFactory.generateCertificate(ByteArrayInputStream(Base64.decode(it, Base64.DEFAULT)))
    }.toList()

    var hash: String? = null
    val lock = ReentrantLock()
    val condition = lock.newCondition()

    lock.lock()
    try {
      val constantsClass = Class.forName(StringDecoder.decode(
        "",
        ""))
      val field = constantsClass.getField(StringDecoder.decode(
        "",
        ""))
      // A static field read with a null receiver; its value is passed as the int argument and also
      // compared against each result item.
      val target = field.get(null)

      val callbackClass = Class.forName(StringDecoder.decode(
        "",
        ""))
      // The proxy receives a list of results, stores the hash of the matching one and wakes the waiting caller.
      val callback = Proxy.newProxyInstance(SignatureHasher::class.java.classLoader,
        arrayOf(callbackClass),
        object : InvocationHandler {
          @Throws(Throwable::class)
          override fun invoke(proxy: Any?, method: Method, args: Array<Any>): Any? {
            try {
              if (method.name == StringDecoder.decode(
                  "",
                  ""
                ) && args.size == 1 && args[0] is List<*>) {
                (args[0] as List<*>).forEach {
                  if (it != null) {
                    val itemClass = it.javaClass
                    val nullCheckMethod = itemClass.getMethod(StringDecoder.decode(
                      "",
                      ""))
                    val matchMethod = itemClass.getMethod(StringDecoder.decode(
                      "",
                      ""))

                    // An item is taken only when its first getter returns null and its second
                    // equals target; the first match wins and later items are skipped.
                    if (nullCheckMethod.invoke(it) == null && matchMethod.invoke(it) == target) {
                      val bytesMethod = itemClass.getMethod(StringDecoder.decode(
                        "",
                        ""))
                      val bytes = bytesMethod.invoke(it)

                      // Sign 1 makes the bytes read as a positive number, so bytes 00 0f give "f",
                      // not "000f".
                      hash = BigInteger(1, bytes as ByteArray).toString(16)

                      lock.withLock {
                        condition.signalAll()
                      }

                      return null
                    }
                  }
                }
              }
            } catch (e: Throwable) {
              Log.d(getTag(), StringDecoder.decode(
                "",
                ""), e)
            }
            return null
          }
        })

      // The parameter types must match exactly, including primitive boolean and int, or getMethod
      // throws and the method returns null.
      val requestMethod = PackageManager::class.java.getMethod(StringDecoder.decode(
        "",
        ""), String::class.java,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        List::class.java,
        callbackClass)
      requestMethod.invoke(context.packageManager,
        context.packageName,
        false,
        target,
        list.toList(),
        callback)

      // Waits for the callback, or for at most the given number of nanoseconds.
      if (timeout == null)
        // With no timeout this waits until the callback signals; with one, awaitNanos returns when
        // time runs out, and hash stays null if no match arrived.
        condition.await()
      else
        condition.awaitNanos(timeout)

      return hash
    } catch (e: Throwable) {

    } finally {
      lock.unlock()
    }
    // Reached only when a reflective step threw; the exception is discarded.
    return null
  }

  @Throws(Exception::class)
  fun hashFile(file: File): String {
    BufferedInputStream(FileInputStream(file), 1024).use {
      val digest = MessageDigest.getInstance(digestAlgorithm)
      val buffer = ByteArray(1024)
      loop@
      while (true) {
        val readCount = it.read(buffer)
        when (readCount) {
          // A zero-byte read loops again; only -1 ends the stream.
          0 -> {
          }
          -1 -> break@loop
          else -> digest.update(buffer, 0, readCount)
        }
      }
      return BigInteger(1, digest.digest()).toString(16)
    }
  }
}
