package general.knowledgetest.data;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor
public final class SubjectDto {
    public int id;
    public String name;
    public String icon;
    /**
     * Private, unlike the fields above, so reached only through Lombok's getter and setter.
     */
    private int parent;
    private int sortOrder;
}
