/*
 * Carries one quiz question: the question and four options, each paired with an image field, plus
 * answer, note and page link. Lombok supplies accessors, equality, toString and a builder whose
 * methods take a set prefix.
 */
package general.knowledgetest.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder(setterPrefix = "set")
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public final class QuestionDto {
    public int questionId;
    public String topic;
    public String question;
    public String questionImage;
    public String optionA;
    public String optionAImage;
    public String optionB;
    public String optionBImage;
    public String optionC;
    public String optionCImage;
    public String optionD;
    public String optionDImage;
    public String answer;
    public String note;
    public String pageUrl;

    public static class QuestionDtoBuilder {
        public QuestionDtoBuilder() {
        }
    }
}
