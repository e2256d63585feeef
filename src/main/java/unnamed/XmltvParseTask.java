/*
 * Holds parseStream's resumable state. The public fields keep its values across a suspension, and
 * invokeSuspend re-enters parseStream with this object.
 */
package unnamed;

import com.garrobex.app.models.XmltvParser;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

// Continuation state of XmltvParser.parseStream.
public final class XmltvParseTask extends ContinuationSource {
    public Set L$0;
    public Set L$1;
    public ParseState L$2;
    public List L$3;
    public XmlPullParser L$4;
    public String L$5;
    public String L$6;
    public String L$7;
    public int I$0;
    public long J$0;
    public long J$1;
    public long J$2;
    public long J$3;
    public long J$4;
    public long J$5;
    public long J$6;
    public long J$7;
    public long J$8;
    public long J$9;
    public long J$10;
    public Object result;
    public int label;
    public final XmltvParser this$0;

    public XmltvParseTask(XmltvParser xmltvParser, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = xmltvParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The resumed result is stored first, and the sign bit of label marks this call as a
        // resumption for parseStream; the other arguments passed are null or zero.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.parseStream(null, 0, 0L, 0L, 0L, null, null, null, this);
    }
}
