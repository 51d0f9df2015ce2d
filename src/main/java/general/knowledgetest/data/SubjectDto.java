/*
 * Describes one subject by id, name and icon, plus private parent and sortOrder fields that Lombok
 * still exposes through generated getters and setters; instances come from the public all-args
 * constructor or a builder with set-prefixed methods.
 */
package general.knowledgetest.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder(setterPrefix = "set")
@AllArgsConstructor
public final class SubjectDto {
    public int id;
    public String name;
    public String icon;
    private int parent;
    private int sortOrder;

    public static class SubjectDtoBuilder {
        public SubjectDtoBuilder() {
        }
    }
}
