/*
 * ValueProvider that, on each get, fetches a set from its SetProvider and wraps it in one of
 * twenty-six wrapper types chosen by a fixed kind code. Codes 0 to 24 each map to the matching
 * numbered wrapper.
 */
package unnamed;

import java.util.Set;

public final class SetWrapperFactory implements ValueProvider {
	public final int kind;

	public final SetProvider source;

	/**
	 * The kind is stored as given, with no range check.
	 */
	public SetWrapperFactory(SetProvider provider, int kind) {
		this.kind = kind;
		this.source = provider;
	}

	@Override
	public final Object get() {
		// Every branch calls source.get() exactly once, so each call asks the provider again and
		// nothing is cached here. For example, kind 7 returns new SetWrapper7(source.get()).
		int kind = this.kind;
		SetProvider source = this.source;
		switch (kind) {
			case 0:
			{
				Set<?> set = source.get();
				return new SetWrapper0(set);
			}
			case 1:
			{
				Set<?> set = source.get();
				return new SetWrapper1(set);
			}
			case 2:
			{
				Set<?> set = source.get();
				SetWrapper2 single = new SetWrapper2(set);
				// Only kinds 2 and 10 switch off the new wrapper's enabled flag before returning
				// it.
				single.enabled = false;
				return single;
			}
			case 3:
			{
				Set<?> set = source.get();
				return new SetWrapper3(set);
			}
			case 4:
			{
				Set<?> set = source.get();
				return new SetWrapper4(set);
			}
			case 5:
			{
				Set<?> set = source.get();
				return new SetWrapper5(set);
			}
			case 6:
			{
				Set<?> set = source.get();
				return new SetWrapper6(set);
			}
			case 7:
			{
				Set<?> set = source.get();
				return new SetWrapper7(set);
			}
			case 8:
			{
				Set<?> set = source.get();
				return new SetWrapper8(set);
			}
			case 9:
			{
				Set<?> set = source.get();
				return new SetWrapper9(set);
			}
			case 10:
			{
				Set<?> set = source.get();
				SetWrapper10 single2 = new SetWrapper10(set);
				single2.enabled = false;
				return single2;
			}
			case 11:
			{
				Set<?> set = source.get();
				return new SetWrapper11(set);
			}
			case 12:
			{
				Set<?> set = source.get();
				return new SetWrapper12(set);
			}
			case 13:
			{
				Set<?> set = source.get();
				return new SetWrapper13(set);
			}
			case 14:
			{
				Set<?> set = source.get();
				return new SetWrapper14(set);
			}
			case 15:
			{
				Set<?> set = source.get();
				return new SetWrapper15(set);
			}
			case 16:
			{
				Set<?> set = source.get();
				return new SetWrapper16(set);
			}
			case 17:
			{
				Set<?> set = source.get();
				return new SetWrapper17(set);
			}
			case 18:
			{
				Set<?> set = source.get();
				return new SetWrapper18(set);
			}
			case 19:
			{
				Set<?> set = source.get();
				return new SetWrapper19(set);
			}
			case 20:
			{
				Set<?> set = source.get();
				return new SetWrapper20(set);
			}
			case 21:
			{
				Set<?> set = source.get();
				return new SetWrapper21(set);
			}
			case 22:
			{
				Set<?> set = source.get();
				return new SetWrapper22(set);
			}
			case 23:
			{
				Set<?> set = source.get();
				return new SetWrapper23(set);
			}
			case 24:
			{
				Set<?> set = source.get();
				return new SetWrapper24(set);
			}
			// Any unmatched code, such as 25 or -1, lands here instead of throwing.
			default:
			{
				Set<?> set = source.get();
				return new SetWrapperFallback(set);
			}
		}
	}
}
