/*
 * Computes hexadecimal digests of files, and asks the platform package manager, through
 * reflection, for a digest of the calling app's own package. The local path opens the file, feeds
 * it to a MessageDigest in 1 KB chunks and formats the result. The platform path builds
 * certificates from the embedded Base64 strings, looks up a class, a static constant, a listener
 * interface and a PackageManager method by name, and invokes that method with a proxy listener.
 * The caller then waits on a lock condition until the proxy stores a digest and signals, or until
 * the timeout runs out.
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
import java.io.InputStream
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object ApkDigestHelper {

    /**
     * Algorithm name handed to MessageDigest.getInstance in computeDigest; every local digest uses
     * it.
     */
    @JvmField
    val digestAlgorithm = StringDecoder.decode("", "")
    @JvmField
    val TAG = ApkDigestHelper::class.java.simpleName;
    /**
     * Base64 text of two encoded certificates, turned into Certificate objects and passed in a
     * list to the reflective package-manager call.
     */
    @JvmField
    val encodedCertificates = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    @JvmStatic
    fun getTag(): String = TAG

    /**
     * Convenience wrapper that reads the file at the given path; a missing or unreadable file
     * makes the stream constructor throw, and nothing here catches it.
     */
    @JvmStatic
    fun computeDigestOfPath(path: String): String =
        computeDigest(File(path))

    /**
     * Returns the hex digest reported by the package manager, or null when any step fails or no
     * digest arrives before the wait ends; timeout is in nanoseconds because it goes straight to
     * awaitNanos, so 2_000_000_000 waits about two seconds, and null waits without limit.
     */
    @JvmStatic
    fun queryPackageDigest(context: Context, timeout: Long?): String? {
        // Built outside the try, so a bad certificate type or undecodable certificate data throws
        // to the caller instead of yielding null.
        val certificateFactory: CertificateFactory = CertificateFactory.getInstance(StringDecoder.decode("", ""))
        val certificates: List<Certificate> =
            encodedCertificates
                .map {
                    certificateFactory
                        .generateCertificate(
                            ByteArrayInputStream(Base64.decode(it, Base64.DEFAULT))
                        )
                }
        // One lock guards the condition: the caller holds it while invoking and waiting, and the
        // listener must take it to signal, which is only possible once await has released it.
        val lock: ReentrantLock = ReentrantLock()
        val finishedCondition: Condition = lock.newCondition()
        lock.withLock {
            return run {
                try {
                    // Class and static field are resolved by name at run time; the field's value
                    // is used both as the argument to the request and to pick which reported
                    // result to accept.
                    val packageManagerClass: Class<*> = Class.forName(
                        StringDecoder
                            .decode("", "")
                    )
                    val nomalSignatureTypeField: Field =
                        packageManagerClass
                            .getField(StringDecoder.decode("", ""))
                    val nomalSignatureType: Any? = nomalSignatureTypeField.get(null)
                    val digestReceivedListenerClass: Class<*> =
                        Class.forName(
                            StringDecoder.decode(
                                "",
                                ""
                            )
                        )

                    // Written by the listener and read by the waiting caller, so the value crosses
                    // threads without relying on the lock.
                    val digestList: AtomicReference<String> = AtomicReference(null)

                    // Callback proxy: stores the digest of the matching result and wakes the waiting caller.
                    val digestReceivedListener: Any =
                        Proxy.newProxyInstance(
                            javaClass.classLoader,
                            arrayOf(digestReceivedListenerClass),
                            object : InvocationHandler {
                                // Handles every method called on the proxy; only a single-argument
                                // call whose argument is a List is inspected, and all other calls
                                // fall through to return null.
                                override fun invoke(proxy: Any?,
                                                    method: Method,
                                                    args: Array<Any>): Any? {
                                    try {
                                        if (method.name ==
                                            StringDecoder
                                                .decode("", "") &&
                                            args.size == 1 &&
                                            args[0] is List<*>) {
                                            val requestedPackageInfos: List<*> = args[0] as List<*>
                                            for (requestedPackageInfo in requestedPackageInfos) {
                                                // Each list element is queried reflectively for a
                                                // result value, a type and the digest bytes; only an
                                                // element whose result value is null and whose type
                                                // equals the constant read above is used.
                                                requestedPackageInfo?.let {
                                                    val getDigestResultMethod: Method =
                                                        requestedPackageInfo
                                                            .javaClass
                                                            .getMethod(
                                                                StringDecoder
                                                                    .decode("",
                                                                        "")
                                                            )
                                                    val getDigestSignatureTypeMethod: Method =
                                                        requestedPackageInfo
                                                            .javaClass
                                                            .getMethod(
                                                                StringDecoder.decode("", "")
                                                            )
                                                    val digestResult: Any? =
                                                        getDigestResultMethod.invoke(requestedPackageInfo)
                                                    if (digestResult == null &&
                                                        getDigestSignatureTypeMethod.invoke(requestedPackageInfo) == nomalSignatureType) {
                                                        val getDigestMethod: Method =
                                                            requestedPackageInfo
                                                                .javaClass
                                                                .getMethod(
                                                                    StringDecoder
                                                                        .decode("",
                                                                            "")
                                                                )
                                                        val digest: Any? =
                                                            getDigestMethod.invoke(requestedPackageInfo)
                                                        if (digest != null) {
                                                            // Bytes are read as an unsigned big-endian number,
                                                            // so leading zero bytes give no digits: bytes 00 0F
                                                            // become 15 and then "f", not "000f".
                                                            val rawDigest: ByteArray? =
                                                                (digest as ByteArray)
                                                            digestList.set(
                                                                BigInteger(1, rawDigest)
                                                                    .toString(16)
                                                            )
                                                            // Wakes the caller blocked in await; the return that
                                                            // follows leaves invoke right away, so later list
                                                            // elements are not looked at.
                                                            lock.withLock {
                                                                finishedCondition.signalAll()
                                                            }
                                                            return null
                                                        } else throw NullPointerException(
                                                            StringDecoder
                                                                .decode("", "")
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    } catch (t: Throwable) {
                                        // A missing method, a failed invoke or a matching element
                                        // without digest bytes ends up here; it is logged at debug
                                        // level and the call returns null.
                                        Log.d(getTag(),
                                            StringDecoder
                                                .decode("",
                                                    ""),
                                            t)
                                        return null
                                    } finally {
                                        // Runs on every exit, including non-matching calls, so any
                                        // callback wakes the waiter; if no digest was stored by
                                        // then, the caller gets null.
                                        lock.withLock { finishedCondition.signalAll() }
                                    }
                                    return null
                                }
                            })
                    // Method looked up on PackageManager by name with an exact parameter list; if
                    // that signature is absent the lookup throws and the outer catch returns null.
                    val requestPackageDigestMethod: Method =
                        PackageManager::class.java.getMethod(
                            StringDecoder.decode("",
                                ""),
                            String::class.java,
                            Boolean::class.java,
                            Int::class.java,
                            List::class.java,
                            digestReceivedListenerClass
                        )
                    // Parameters in order are the app's own package name, false, the constant read
                    // above, the certificate list and the proxy listener.
                    requestPackageDigestMethod.invoke(context.packageManager,
                        context.packageName,
                        false,
                        nomalSignatureType,
                        certificates.toList(),
                        digestReceivedListener)
                    // await releases the lock while blocked and takes it back before returning,
                    // which is what lets the listener's signalAll get through.
                    if (timeout == null) {
                        finishedCondition.await()
                    } else {
                        finishedCondition.awaitNanos(timeout)
                    }
                    digestList.get() ?: null
                } catch (t: Throwable) {
                    // Returns from queryPackageDigest itself, so any failure inside the try,
                    // interruption of the wait included, gives null.
                    return null
                }
            }
        }
    }

    /**
     * The stream is closed by use even if reading or hashing throws; an empty file gives the
     * digest of zero bytes.
     */
    fun computeDigest(file: File): String =
        BufferedInputStream(FileInputStream(file), 1024)
            .use { inputStream: InputStream ->
                val digest: MessageDigest = MessageDigest.getInstance(digestAlgorithm)
                val buffer: ByteArray = ByteArray(1024)
                // read can return 0 without reaching the end, so only positive counts are hashed
                // and the loop stops only on -1.
                do {
                    val bytesRead: Int = inputStream.read(buffer)
                    if (bytesRead > 0) {
                        digest.update(buffer, 0, bytesRead)
                    }
                } while (bytesRead != -1)
                // Same unsigned hex form as the package-manager result, leading zeros dropped, so
                // the two strings can be compared directly.
                BigInteger(1, digest.digest()).toString(16)
            }

}
