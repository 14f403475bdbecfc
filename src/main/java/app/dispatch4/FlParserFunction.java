/*
 * Kotlin Function0 that, when invoked, runs one of eight static Fl methods on the captured
 * XmlPullParser and Fl and returns that method's result. The kind set in the constructor chooses
 * the method.
 */
package app.dispatch4;

import com.inmobi.media.Fl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

// 按 kind 返回 Fl 对应解析方法的结果
public final class FlParserFunction implements Function0 {
    public final XmlPullParser parser;
    public final Fl source;
    public final int kind;

    public FlParserFunction(XmlPullParser parser, Fl source, int kind) {
        this.kind = kind;
        this.parser = parser;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Fl.c(parser, source);
            case 1:
                return Fl.a(parser, source);
            case 2:
                return Fl.d(parser, source);
            case 3:
                return Fl.g(parser, source);
            case 4:
                return Fl.e(parser, source);
            case 5:
                return Fl.f(parser, source);
            case 6:
                return Fl.b(parser, source);
            // Kind 7 and every value outside 0 to 6, negatives included, return Fl.h.
            default:
                return Fl.h(parser, source);
        }
    }
}
