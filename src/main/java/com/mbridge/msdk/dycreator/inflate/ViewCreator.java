/*
 * Builds a View tree from an XML layout file named by a file-system path, creating each element by
 * reflection. The public inflate opens a pull parser on the file and hands it to the private
 * inflate, which finds the first start tag and either creates the root view or, for one decoded
 * tag name, places the children straight into the supplied root. parseChildren walks nested
 * elements recursively: some decoded tag names get special handling, and the rest go to
 * createViewFromTag, which tries the optional ViewFactory before createViewByName loads the class.
 * Constructors are cached statically by tag name across all instances, while the args array is
 * reused under a lock on itself.
 */
package com.mbridge.msdk.dycreator.inflate;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.StringDecoder;

public final class ViewCreator {
	/**
	 * Every inflated class must declare this public two-argument constructor, because
	 * getConstructor only finds public constructors.
	 */
	private static final Class[] CONSTRUCTOR_SIGNATURE = new Class[] { Context.class, AttributeSet.class };
	/**
	 * Keyed by the tag name without its prefix, and shared by every ViewCreator instance.
	 */
	private static final HashMap<String, Constructor> CONSTRUCTOR_CACHE = new HashMap();
	private static String defaultPackage = StringDecoder.decode("", "");
	/**
	 * Slot 0 holds the context, set once per inflate; slot 1 holds each element's attributes, set
	 * just before construction.
	 */
	private final Object[] args = new Object[2];
	private ViewFactory factory;
	private ViewFilter filter;
	/**
	 * Remembers, per tag name, whether the filter accepted the class once its constructor was
	 * already cached.
	 */
	private HashMap<String, Boolean> filterCache;
	private final boolean enabled = true;
	private long lastInflateTime;
	public final Context context;

	public ViewCreator(Context context) {
		this.context = context;
	}
	

	/**
	 * If the file cannot be opened, the error is printed and the parser is still returned without
	 * input.
	 */
	private XmlPullParser createParser(String resource) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new FileInputStream( resource), StringDecoder.decode("", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parser;
	}

	/**
	 * Always throws; the message joins the parser position with the prefixed name when a prefix is
	 * given.
	 */
	private void throwUnknownView(String name, String prefix, AttributeSet attrs) {
		throw new InflateException(
				new StringBuilder().append(attrs.getPositionDescription()).append(StringDecoder.decode("", "")).append(prefix != null ? (prefix + name) : name)
						.toString());
	}

	/**
	 * Returns the created view when root is null or attachToRoot is false, otherwise root itself.
	 */
	private View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
		synchronized (this.args) {
			AttributeSet attrs = Xml.asAttributeSet(parser);
			this.args[0] = this.context;
			try {
				int temp;
				do {
					temp = parser.next();
				} while (temp != XmlPullParser.START_TAG && temp != XmlPullParser.END_DOCUMENT);
				if (temp != XmlPullParser.START_TAG) {
					throw new InflateException(parser.getPositionDescription() + StringDecoder.decode("", ""));
				}
				String name = parser.getName();
				System.out.println(StringDecoder.decode("", ""));
				System.out.println(StringDecoder.decode("", "") + name);
				System.out.println(StringDecoder.decode("", ""));
				// This decoded tag name has no view of its own, so it needs an attached root to
				// receive its children.
				if (StringDecoder.decode("", "").equals(name)) {
					if ((root == null) || (!attachToRoot)) {
						throw new InflateException(StringDecoder.decode("", ""));
					}
					parseChildren(parser, root, attrs);
					return root;
				}
				View temp2 = createViewFromTag(name, attrs);
				ViewGroup.LayoutParams params = null;
				// Params are built from root even when not attaching, so a detached view still
				// carries layout params of root's type.
				if (root != null) {
					System.out.println(StringDecoder.decode("", "") + root);
					params = root.generateLayoutParams(attrs);
					if (!attachToRoot) {
						temp2.setLayoutParams(params);
					}
				}
				System.out.println(StringDecoder.decode("", ""));
				// The whole subtree is built before the view is added to root.
				parseChildren(parser, temp2, attrs);
				System.out.println(StringDecoder.decode("", ""));
				if ((root != null) && (attachToRoot)) {
					root.addView(temp2, params);
				}
				if ((root == null) || (!attachToRoot)) {
					return temp2;
				}
				return root;
			} catch (XmlPullParserException e) {
				InflateException ex = new InflateException(e.getMessage());
				ex.initCause(e);
				throw ex;
			} catch (IOException e) {
				InflateException ex = new InflateException(parser.getPositionDescription() + StringDecoder.decode("", "") + e.getMessage());
				ex.initCause(e);
				throw ex;
			}
		}
	}

	/**
	 * The parent must be a ViewGroup; the referenced layout comes from the app's resources, not
	 * from a file path.
	 */
	private void parseInclude(XmlPullParser parser, View parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		if (!(parent instanceof ViewGroup)) {
			throw new InflateException(StringDecoder.decode("", ""));
		}

		// A result of 0 means no resource reference; the error then differs depending on whether a
		// raw value was given.
		int layout = attrs.getAttributeResourceValue(null, StringDecoder.decode("", ""), 0);
		if (layout == 0) {
			String value = attrs.getAttributeValue(null, StringDecoder.decode("", ""));
			if (value == null) {
				throw new InflateException(StringDecoder.decode("", ""));
			}
			throw new InflateException((StringDecoder.decode("", "") + value + StringDecoder.decode("", "")));
		}
		XmlResourceParser childParser = this.context.getResources().getLayout(layout);
		try {
			AttributeSet childAttrs = Xml.asAttributeSet(childParser);

			// Each pass ends in break or throw, so the body runs at most once.
			while (true) {
				int type;
				do {
					type = childParser.next();
				} while ((type != XmlPullParser.START_TAG) && (type != XmlPullParser.END_DOCUMENT));
				if (type != XmlPullParser.START_TAG) {
					throw new InflateException(childParser.getPositionDescription() + StringDecoder.decode("", ""));
				}
				String childName = childParser.getName();
				// Under this decoded root name, the included children go straight into parent with
				// no wrapper view.
				if (StringDecoder.decode("", "").equals(childName)) {
					parseChildren(childParser, parent, childAttrs);
					break;
				}
				View view = createViewFromTag(childName, childAttrs);
				ViewGroup group = (ViewGroup) parent;

				// Prefer the include tag's attributes, fall back to the included layout's own
				ViewGroup.LayoutParams params = null;
				try {
					params = group.generateLayoutParams(attrs);
					if (params != null) {
						view.setLayoutParams(params);
					}
				} catch (RuntimeException e) {
					params = group.generateLayoutParams(childAttrs);
					if (params != null) {
						view.setLayoutParams(params);
					}
				}

				// Children are parsed before the view is added; addView then uses the params
				// already set on the view.
				parseChildren(childParser, view, childAttrs);

				group.addView(view);
				break;
			}
		} finally {
			// Closed in the finally block, so it is released even when inflation throws.
			childParser.close();
		}

		// Skip the rest of the include element in the outer parser
		int depth = parser.getDepth();
		int type;
		// An include at depth 3 with no children stops at once on its own end tag at depth 3;
		// deeper end tags are passed over.
		while (((type = parser.next()) != XmlPullParser.END_TAG) || (parser.getDepth() > depth)) {
			if (type == XmlPullParser.END_DOCUMENT) {
				break;
			}
		}
	}

	/**
	 * On a cache miss the class is loaded, checked to be a View and to pass the filter, and only
	 * then is its constructor cached. On a hit the filter is still consulted through filterCache,
	 * loading the class only the first time a name is seen.
	 */
	private View createViewByName(String name, String prefix, AttributeSet attrs) throws ClassNotFoundException, InflateException {
		Class clazz = null;
		Constructor constructor = CONSTRUCTOR_CACHE.get(name);
		try {

			if (constructor == null) {
				clazz = this.context.getClassLoader().loadClass(prefix != null ? prefix + name : name);
				if ((clazz == null) || (!View.class.isAssignableFrom(clazz))) {
					throwUnknownView(name, prefix, attrs);
				}
				if ((this.filter != null) && (clazz != null) && (!this.filter.accept(clazz))) {
					throwUnknownView(name, prefix, attrs);
				}

				constructor = clazz.getConstructor(CONSTRUCTOR_SIGNATURE);

				CONSTRUCTOR_CACHE.put(name, constructor);
			} else if (this.filter != null) {
				Boolean allowedState = this.filterCache.get(name);
				if (allowedState == null) {
					clazz = this.context.getClassLoader().loadClass(prefix != null ? prefix + name : name);

					boolean allowed = (clazz != null) && (this.filter.accept(clazz));
					this.filterCache.put(name, Boolean.valueOf(allowed));
					if (!allowed) {
						throwUnknownView(name, prefix, attrs);
					}
				} else if (allowedState.equals(Boolean.FALSE)) {
					throwUnknownView(name, prefix, attrs);
				}

			}

			// The attributes must be set before newInstance, since args is passed as the
			// constructor arguments.
			this.args[1] = attrs;
			return (View) constructor.newInstance(this.args);
		} catch (NoSuchMethodException e) {
			InflateException ex = new InflateException(new StringBuilder().append(attrs.getPositionDescription()).append(StringDecoder.decode("", "")).append(prefix != null ? prefix + name : name).toString());

			ex.initCause(e);
			throw ex;
		} catch (ClassNotFoundException e) {
			throw e;
		} catch (Exception e) {
			InflateException ex = new InflateException(new StringBuilder().append(attrs.getPositionDescription()).append(StringDecoder.decode("", "")).append(clazz == null ? StringDecoder.decode("", "") : clazz.getName()).toString());

			ex.initCause(e);
			throw ex;
		}
	}

	/**
	 * One decoded tag name takes its real class name from an attribute. A null result from the
	 * factory falls back to reflection.
	 */
	private View createViewFromTag(String name, AttributeSet attrs) {
		if (name.equals(StringDecoder.decode("", ""))) {
			name = attrs.getAttributeValue(null, StringDecoder.decode("", ""));
		}
		System.out.println(StringDecoder.decode("", "") + name);
		try {
			View view = null;
			if (this.factory == null) {
				view = null;
			} else {
				view = this.factory.onCreateView(name, this.context, attrs);
			}
			if (view == null) {
				// Unqualified names get a package prefix, except for two special names
				if (-1 == name.indexOf('.')) {
					if (name.equals(StringDecoder.decode("", "")) || (name.equals(StringDecoder.decode("", "")))) {
						view = createViewByName(name, "", attrs);
					} else {
						view = createViewByName(name, defaultPackage, attrs);
					}
				} else {
					view = createViewByName(name, null, attrs);
				}
			}

			System.out.println(StringDecoder.decode("", "") + view);
			return view;
		} catch (InflateException e) {
			throw e;
		} catch (ClassNotFoundException e) {
			InflateException ie = new InflateException(attrs.getPositionDescription() + StringDecoder.decode("", "") + name);
			ie.initCause(e);
			throw ie;
		} catch (Exception e) {
			InflateException ie = new InflateException(attrs.getPositionDescription() + StringDecoder.decode("", "") + name);
			ie.initCause(e);
			throw ie;
		}
	}

	/**
	 * Depth is taken at the parent's start tag, so the loop returns at that parent's end tag or at
	 * the end of the document.
	 */
	private void parseChildren(XmlPullParser parser, View parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		int depth = parser.getDepth();

		while (true) {
			int type;
			do {
				type = parser.next();
				if (((type == XmlPullParser.END_TAG) && (parser.getDepth() <= depth)) || (type == XmlPullParser.END_DOCUMENT)) {
					return;
				}
			} while (type != XmlPullParser.START_TAG);

			String name = parser.getName();

			if (StringDecoder.decode("", "").equals(name)) {
				// This element only requests focus on the parent; its whole subtree is then
				// skipped without creating views.
				parent.requestFocus();
				int temp = parser.getDepth();
				do {
					type = parser.next();
				} while (((type != XmlPullParser.END_TAG) || (parser.getDepth() > temp)) && (type != XmlPullParser.END_DOCUMENT));
			} else if (StringDecoder.decode("", "").equals(name)) {
				if (parser.getDepth() == 0) {
					throw new InflateException(StringDecoder.decode("", ""));
				}
				parseInclude(parser, parent, attrs);
			} else if (StringDecoder.decode("", "").equals(name)) {
				// This decoded tag name is always rejected when it is not at the root.
				throw new InflateException(StringDecoder.decode("", ""));
			} else {
				View view = createViewFromTag(name, attrs);
				// The cast fails with ClassCastException when a non-ViewGroup element has
				// children.
				ViewGroup viewGroup = (ViewGroup) parent;
				// attrs reads the parser's current element, so params must be built before
				// recursion moves the parser forward.
				ViewGroup.LayoutParams params = viewGroup.generateLayoutParams(attrs);
				parseChildren(parser, view, attrs);
				viewGroup.addView(view, params);
			}
		}
	}

	/**
	 * Any non-null root gets the view attached and is what gets returned.
	 */
	public final View inflate(String resource, ViewGroup root) {
		boolean attachToRoot = root != null;
		this.lastInflateTime = System.currentTimeMillis();

		System.out.println(StringDecoder.decode("", "") + resource);
		XmlPullParser parser = createParser(resource);

		View view = inflate(parser, root, attachToRoot);
		return view;
	}

	/**
	 * Returning null defers to reflection-based creation.
	 */
	public static abstract interface ViewFactory {
		public abstract View onCreateView(String name, Context context, AttributeSet attrs);
	}

	/**
	 * Returning false makes the element fail with InflateException; answers are cached per tag
	 * name once a constructor is cached.
	 */
	public static abstract interface ViewFilter {
		public abstract boolean accept(Class<?> clazz);
	}
}
