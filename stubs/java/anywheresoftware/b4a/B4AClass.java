// Stand-in for the B4J runtime type anywheresoftware.b4a.B4AClass: the base of B4X class instances.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;
    }
}
