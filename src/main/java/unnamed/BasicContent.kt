/*
 * Open subclass of ContentBase with no members of its own, left open for other classes to extend.
 */
package unnamed

open class BasicContent : ContentBase()
