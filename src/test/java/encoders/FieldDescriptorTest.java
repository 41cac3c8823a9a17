/*
 * Checks that FieldDescriptor keeps annotation properties keyed by type, and that equality and
 * toString cover both the name and the properties.
 */
package encoders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldDescriptorTest {
  /**
   * Runtime retention lets getAnnotation return an instance, where a class-retained annotation
   * would come back null.
   */
  @Retention(RetentionPolicy.RUNTIME)
  @interface Tag {}

  /**
   * This field exists only to carry a Tag instance for the test to read.
   */
  @Tag
  private static final Object TAGGED = null;

  @Test
  public void describesAFieldWithProperties() throws Exception {
    Tag tag = FieldDescriptorTest.class.getDeclaredField("TAGGED").getAnnotation(Tag.class);
    FieldDescriptor withTag = FieldDescriptor.builder("x").addProperty(tag).build();

    // getProperty returns the same annotation instance that was added.
    assertSame(tag, withTag.getProperty(Tag.class));
    assertNull(FieldDescriptor.of("x").getProperty(Tag.class));
    // of(name) equals a builder given no properties.
    assertEquals(FieldDescriptor.of("x"), FieldDescriptor.builder("x").build());
    assertNotEquals(FieldDescriptor.of("x"), withTag);
    // Two descriptors with the same name and an equal annotation are equal.
    assertEquals(withTag, FieldDescriptor.builder("x").addProperty(tag).build());
    assertEquals("FieldDescriptor{name=x, properties=[]}", FieldDescriptor.of("x").toString());
  }
}
