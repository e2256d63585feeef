package unnamed;

public interface ChildBinder extends Collector {
   Collector derive(CoroutineContext context, int index, Job parent);
}
