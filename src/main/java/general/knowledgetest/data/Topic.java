/*
 * Holds one topic row: its id, name, owning subject id and parent topic id.
 */
package general.knowledgetest.data;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public final class Topic {
    public int id;
    public String name;
    public int subjectId;
    public int parent;
}
