/*
 * Builds a new object on each createInstance call, chosen by type: 0, 1 and 2 map to their own
 * classes, and any other value, negative ones included, yields a DefaultInstance.
 */
package unnamed;

public final class InstanceFactory extends FactoryBase {
	public final int type;

	public InstanceFactory(int i) {
		super(16);
		type = i;
	}

	@Override
	public final Object createInstance() {

		switch (type) {
		case 0:
			return new FirstInstance();
		case 1:
			return new SecondInstance();
		case 2:
			return new ThirdInstance();
		default:
			return new DefaultInstance();
		}

	}
}
