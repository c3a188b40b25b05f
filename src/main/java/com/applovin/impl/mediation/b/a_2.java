/*
 * Immutable value holding four strings, two nullable strings, two ints, a JSON array and two
 * string lists, normally created through the nested builder a. For the four strings, the array and
 * both lists, the builder records whether a setter ran, and its a() uses a default from m()
 * through s() for each one that did not. The defaults come from the private helpers t() through
 * z(): empty strings, a new JSONArray and new ArrayLists.
 */
package com.applovin.impl.mediation.b;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.StringDecoder;

public class a_2 {
    private final String a;
    private final String b;
    private final String c;
    private final String d;
    @Nullable
    private final String e;
    private final int f;
    private final int g;
    @Nullable
    private final String h;
    private final JSONArray i;
    private final List<String> j;
    private final List<String> k;

    /**
     * Entry point to the builder; each call returns a fresh builder whose flags are false, ints
     * zero and references null.
     */
    public static a a() {
        return new a();
    }

    public a_2(String a, String b, String c, String d, @Nullable String e, int f, int g, @Nullable String h, JSONArray i, List<String> j, List<String> k){
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
    }

    /**
     * Each flagged value pairs with the boolean its setter raises: b with a, d with c, f with e, h
     * with g, n with m, p with o and r with q. Fields i, j, k and l have no flag and reach the
     * built object exactly as left, so unset ones arrive as null or 0.
     */
    public static class a {
        private String b;
        private boolean a;
        private String d;
        private boolean c;
        private String f;
        private boolean e;
        private String h;
        private boolean g;
        private String i;
        private int j;
        private int k;
        private String l;
        private JSONArray n;
        private boolean m;
        private List<String> p;
        private boolean o;
        private List<String> r;
        private boolean q;

        /**
         * Overloads share names: a(int) sets j, which becomes the built object's g() value, while
         * a(String) sets b, which becomes its b() value.
         */
        public a a(int j) {
            this.j = j;
            return this;
        }

        public a b(int k) {
            this.k = k;
            return this;
        }

        public a c(String f) {
            this.f = f;
            this.e = true;
            return this;
        }

        public a d(String h) {
            this.h = h;
            this.g = true;
            return this;
        }

        public a e(@Nullable String i) {
            this.i = i;
            return this;
        }

        public a f(@Nullable String l) {
            this.l = l;
            return this;
        }

        @Override
        public String toString() {
            // Prints the raw builder fields rather than the defaults a() would substitute, so an
            // unset string shows as null here even though the built object would hold the default.
            return StringDecoder.decode("", "") + this.b + StringDecoder.decode("", "") + this.d + StringDecoder.decode("", "") + this.f + StringDecoder.decode("", "") + this.h + StringDecoder.decode("", "") + this.i + StringDecoder.decode("", "") + this.j + StringDecoder.decode("", "") + this.k + StringDecoder.decode("", "") + this.l + StringDecoder.decode("", "") + this.n + StringDecoder.decode("", "") + this.p + StringDecoder.decode("", "") + this.r + StringDecoder.decode("", "");
        }

        public a a(String b) {
            this.b = b;
            this.a = true;
            return this;
        }


        public a b(String d) {
            this.d = d;
            this.c = true;
            return this;
        }


        /**
         * Passing null still raises the flag, so a() keeps the null list instead of falling back
         * to r(); the same holds for every flagged setter.
         */
        public a a(List<String> p) {
            this.p = p;
            this.o = true;
            return this;
        }

        public a b(List<String> r) {
            this.r = r;
            this.q = true;
            return this;
        }
        public a a(JSONArray n) {
            this.n = n;
            this.m = true;
            return this;
        }

        // Values that were never set fall back to the defaults of the outer class.
        public a_2 a() {
            // List and array references pass through uncopied, so later changes to a list handed
            // to a setter show in the built object.
            return new a_2(
                    this.a ? this.b : a_2.m(),
                    this.c ? this.d : a_2.n(),
                    this.e ? this.f : a_2.o(),
                    this.g ? this.h : a_2.p(),
                    this.i,
                    this.j,
                    this.k,
                    this.l,
                    this.m ? this.n : a_2.q(),
                    this.o ? this.p : a_2.r(),
                    this.q ? this.r : a_2.s());
        }
    }


    private static String t() {
        return "";
    }


    private static String u() {
        return "";
    }


    private static String v() {
        return "";
    }


    private static String w() {
        return "";
    }


    /**
     * Like y() and z(), this builds a new instance per call, so two built objects that both took
     * defaults never share one mutable array or list.
     */
    private static JSONArray x() {
        return new JSONArray();
    }


    private static List<String> y() {
        return new ArrayList();
    }


    private static List<String> z() {
        return new ArrayList();
    }

    /**
     * Public wrappers m() through s() expose the private defaults to the builder; r() and s()
     * return a raw List.
     */
    public static String m() {
        return a_2.t();
    }


    public static String n() {
        return a_2.u();
    }


    public static String o() {
        return a_2.v();
    }


    public static String p() {
        return a_2.w();
    }


    public static JSONArray q() {
        return a_2.x();
    }


    public static List r() {
        return a_2.y();
    }


    public static List s() {
        return a_2.z();
    }

    /**
     * Getters b() through l() return fields a through k in order, each getter one letter after its
     * field.
     */
    public String b() {
        return a;
    }
    public String c() {
        return b;
    }
    public String d() {
        return c;
    }
    public String e() {
        return d;
    }
    @Nullable
    public String f() {
        return e;
    }
    public int g() {
        return f;
    }
    public int h() {
        return g;
    }
    @Nullable
    public String i() {
        return h;
    }
    public JSONArray j() {
        return i;
    }
    public List<String> k() {
        return j;
    }
    public List<String> l() {
        return k;
    }
}
