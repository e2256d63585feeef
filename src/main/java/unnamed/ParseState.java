package unnamed;

import com.garrobex.app.models.XmltvProgramme;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The batch callback of XmltvParser.parseStream (processBatch: a suspend function of a programme
 * list) as its compiled continuation, XmltvParseTask, keeps it between suspensions (L$2).
 */
public interface ParseState extends Function2<List<XmltvProgramme>, Continuation<? super kotlin.Unit>, Object> {
}
